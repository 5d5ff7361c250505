/*
 * Optional event count and Proguard flag, serialized under the space-containing keys "events
 * count" and "uses Proguard".
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExtrasModel(
  @Json(name = "events count")
  var eventsCount: Int? = null,
  @Json(name = "uses Proguard")
  var usesProguard: Boolean? = null
)
