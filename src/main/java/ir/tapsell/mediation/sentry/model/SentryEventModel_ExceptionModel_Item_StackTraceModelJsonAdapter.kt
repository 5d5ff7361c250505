/*
 * Converts a stack trace between a JSON object and StackTraceModel, whose only field is a required
 * "frames" list. The list and each FrameModel in it are handled by the adapter Moshi resolves for
 * List<FrameModel>. This class opens and closes the object, skips unknown names and makes sure
 * frames is present and non-null before the model is built.
 */
package ir.tapsell.mediation.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class SentryEventModel_ExceptionModel_Item_StackTraceModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<SentryEventModel.ExceptionModel.Item.StackTraceModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("frames")

    /**
     * Built from List and FrameModel so Moshi returns a collection adapter that applies its
     * FrameModel adapter to each array element.
     */
    private val framesAdapter:
            JsonAdapter<List<SentryEventModel.ExceptionModel.Item.StackTraceModel.FrameModel>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            SentryEventModel.ExceptionModel.Item.StackTraceModel.FrameModel::class.java), emptySet(), "frames")

    /**
     * 74 = 21 for the prefix + 52 for the class name + 1 for ")".
     */
    public override fun toString(): String = buildString(74) {
            append("GeneratedJsonAdapter(").append("SentryEventModel.ExceptionModel.Item.StackTraceModel").append(')')
        }

    public override fun fromJson(reader: JsonReader): SentryEventModel.ExceptionModel.Item.StackTraceModel {
        var frames: List<SentryEventModel.ExceptionModel.Item.StackTraceModel.FrameModel>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for frames is rejected here, while an empty array is allowed and
                // gives an empty list.
                0 -> frames = framesAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("frames", "frames", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // When "frames" is absent this throws missingProperty; for example {"other":1} has "other"
        // skipped by the -1 branch and then fails here.
        return SentryEventModel.ExceptionModel.Item.StackTraceModel(
                frames = frames ?: throw Util.missingProperty("frames", "frames", reader)
                )
        }

    public override fun toJson(writer: JsonWriter, value: SentryEventModel.ExceptionModel.Item.StackTraceModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("frames")
        // Frames are written in list order, so a round trip keeps their sequence.
        framesAdapter.toJson(writer, value.frames)
        writer.endObject()
    }
}
