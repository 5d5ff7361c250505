package ir.tapsell.sentry.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * SDK version details
 */

@JsonClass(generateAdapter = true)
internal data class SdkModel(
    @Json(name = "versionName")
    var versionName: String? = null,

    @Json(name = "versionCode")
    var versionCode: Int = 0,

    @Json(name = "engine")
    var engineName: String? = null
)
