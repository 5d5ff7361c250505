/*
 * Stand-in for the SDK core's persistent storage: values kept in the app's SharedPreferences.
 */
package ir.tapsell.mediation.core.internal

import android.content.Context

class TapsellStorage(context: Context) {
    private val preferences = context.getSharedPreferences("tapsell_storage", Context.MODE_PRIVATE)

    fun storedInt(key: String, defaultValue: Int) = StoredInt(key, defaultValue)

    inner class StoredInt(private val key: String, private val defaultValue: Int) {
        fun get() = preferences.getInt(key, defaultValue)

        fun set(value: Int) = preferences.edit().putInt(key, value).apply()
    }
}
