/*
 * Groups five optional nested models, one per JSON key from tapsell to user, each null by default
 * and mutable, and visible only within its module.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class ContextModel(
    @Json(name = "tapsell")
    var tapsell: SdkModel? = null,
    @Json(name = "app")
    var app: AppModel? = null,
    @Json(name = "os")
    var os: OSModel? = null,
    @Json(name = "device")
    var device: DeviceModel? = null,
    @Json(name = "user")
    var user: UserModel? = null
)
