/*
 * Holds one optional version string, written to JSON under the key "Tapsell".
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModulesModel(
  @Json(name = "Tapsell")
  var tapsellVersion: String? = null
)
