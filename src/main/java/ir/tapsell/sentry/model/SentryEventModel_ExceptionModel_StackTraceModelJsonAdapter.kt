/*
 * Converts a stack trace that holds a list of frames to and from a JSON object with a single
 * "frames" key, using Moshi. The list goes through a List adapter that Moshi builds for the frame
 * type, so the frame type's own adapter handles each element. "frames" is required, so an absent
 * or null value fails the parse.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class SentryEventModel_ExceptionModel_StackTraceModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SentryEventModel.ExceptionModel.StackTraceModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of("frames")

    /**
     * Types.newParameterizedType builds the List-of-frames type at runtime, because a plain class
     * literal cannot carry the element type.
     */
    private val framesAdapter: JsonAdapter<List<SentryEventModel.ExceptionModel.StackTraceModel.FrameModel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
        SentryEventModel.ExceptionModel.StackTraceModel.FrameModel::class.java), emptySet(),
        "frames")

    /**
     * The capacity of 69 is the 21-character prefix plus the 47-character type name plus ')'.
     */
    override fun toString(): String = buildString(69) {
        append("GeneratedJsonAdapter(").append("SentryEventModel.ExceptionModel.StackTraceModel").append(')')
    }

    override fun fromJson(reader: JsonReader): SentryEventModel.ExceptionModel.StackTraceModel? {
        var frames: List<SentryEventModel.ExceptionModel.StackTraceModel.FrameModel>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null "frames" value is rejected, but an empty array is accepted and gives an
                // empty list.
                0 -> frames = framesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("frames",
                    "frames", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing "frames" key fails here; for example, {} throws, while {"frames":[]} succeeds.
        return SentryEventModel.ExceptionModel.StackTraceModel(
            frames = frames ?: throw Util.missingProperty("frames", "frames", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: SentryEventModel.ExceptionModel.StackTraceModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("frames")
        framesAdapter.toJson(writer, value.frames)
        writer.endObject()
    }
}
