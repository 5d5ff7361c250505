/*
 * Holds three nullable user identifiers, each null by default, stored under the JSON keys "id",
 * "AdvertisementId" and "AndroidId".
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class UserModel(
  @Json(name = "id")
  public var id: String? = null,
  @Json(name = "AdvertisementId")
  public var adId: String? = null,
  @Json(name = "AndroidId")
  public var androidId: String? = null
)
