/*
 * Describes a code location by file, module, function and line, plus in_app; in_app and lineno
 * default to false and 0.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal class FrameModel(
    @Json(name = "filename") var filename: String? = null,
    @Json(name = "module") var module: String? = null,
    @Json(name = "in_app") var inApp: Boolean = false,
    @Json(name = "function") var function: String? = null,
    @Json(name = "lineno") var lineNumber: Int = 0
)
