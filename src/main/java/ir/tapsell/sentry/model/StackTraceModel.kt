package ir.tapsell.sentry.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Stack trace made of frames
 */

@JsonClass(generateAdapter = true)
internal data class StackTraceModel(
    @Json(name = "frames")
    var frames: List<FrameModel>? = null
)
