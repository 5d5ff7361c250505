package ir.tapsell.sentry.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Operating system details
 */

@JsonClass(generateAdapter = true)
internal data class OSModel(
    @Json(name = "name")
    var name: String? = null,

    @Json(name = "version")
    var version: String? = null,

    @Json(name = "sdkVersion")
    var sdkVersion: Int = 0,

    @Json(name = "rooted")
    var rooted: Boolean? = null
)
