/*
 * Holds device and app tags, each nullable and null by default. The @Json names set the JSON keys,
 * so packageName is stored under "app", engineName under "engine", and rooted under the single
 * literal key "os.rooted".
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class TagsModel(
  @Json(name = "brand")
  public var brand: String? = null,
  @Json(name = "app")
  public var packageName: String? = null,
  @Json(name = "engine")
  public var engineName: String? = null,
  @Json(name = "targetSDKVersion")
  public var targetSDKVersion: Int?= null,
  @Json(name = "minSDKVersion")
  public var minSDKVersion: Int?= null,
  @Json(name = "environment")
  public var environment: String? = null,
  @Json(name = "level")
  public var level: String? = null,
  @Json(name = "os")
  public var os: String? = null,
  @Json(name = "os.rooted")
  public var rooted: Boolean? = null
)
