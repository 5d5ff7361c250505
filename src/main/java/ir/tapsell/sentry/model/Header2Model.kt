/*
 * Holds an item type and content type, defaulting to event and application/json.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Header2Model(
    val type: String = "event",
    @Json(name = "content_type")
    val contentType: String = "application/json",
)
