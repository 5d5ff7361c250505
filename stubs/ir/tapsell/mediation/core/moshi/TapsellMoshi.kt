/*
 * Stand-in for the SDK core's shared Moshi instance. Generated adapters are found by Moshi itself.
 */
package ir.tapsell.mediation.core.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

class TapsellMoshi(val moshi: Moshi = Moshi.Builder().build()) {
    fun <T> adapter(type: Class<T>): JsonAdapter<T> = moshi.adapter(type)
}
