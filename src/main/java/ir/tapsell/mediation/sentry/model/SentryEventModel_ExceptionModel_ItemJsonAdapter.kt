/*
 * Converts one exception entry between a JSON object and Item, which holds the optional text
 * fields type, value and module plus a required stacktrace object. The three text fields share one
 * String adapter. The nested stacktrace goes to the adapter Moshi resolves for StackTraceModel, so
 * reading an Item also reads the frames nested inside it. toJson writes the four names back in the
 * same order as options.
 */
package ir.tapsell.mediation.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class SentryEventModel_ExceptionModel_ItemJsonAdapter(moshi: Moshi) :
    JsonAdapter<SentryEventModel.ExceptionModel.Item>() {
    /**
     * Positions 0 to 3 drive the when branches in fromJson; "module" at index 2 goes into module.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "value", "module",
            "stacktrace")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "type")

    /**
     * This adapter is looked up by the StackTraceModel class and parses the nested "stacktrace"
     * object; it is typed non-null because the property is required.
     */
    private val stackTraceAdapter: JsonAdapter<SentryEventModel.ExceptionModel.Item.StackTraceModel> = moshi.adapter(
            SentryEventModel.ExceptionModel.Item.StackTraceModel::class.java, emptySet(), "stacktrace")

    /**
     * 58 = 21 for the prefix + 36 for the class name + 1 for ")".
     */
    public override fun toString(): String = buildString(58) {
            append("GeneratedJsonAdapter(").append("SentryEventModel.ExceptionModel.Item").append(')')
        }

    public override fun fromJson(reader: JsonReader): SentryEventModel.ExceptionModel.Item {
        var type: String? = null
        var value: String? = null
        var module: String? = null
        var stacktrace: SentryEventModel.ExceptionModel.Item.StackTraceModel? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> type = stringAdapter.fromJson(reader)
                1 -> value = stringAdapter.fromJson(reader)
                2 -> module = stringAdapter.fromJson(reader)
                // An explicit null for stacktrace throws here; a missing key throws instead when
                // the Item is built below.
                3 -> stacktrace = stackTraceAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("stacktrace", "stacktrace", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // type, value and module may be absent and then stay null.
        return SentryEventModel.ExceptionModel.Item(
                type = type,
                value = value,
                module = module,
                stacktrace = stacktrace ?: throw Util.missingProperty("stacktrace", "stacktrace",
                        reader)
                )
        }

    public override fun toJson(writer: JsonWriter, value: SentryEventModel.ExceptionModel.Item?) {
        // Callers that need to write a null Item must wrap this adapter with nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("value")
        // value.value reads the model's value property from the parameter that is itself named
        // value.
        stringAdapter.toJson(writer, value.value)
        writer.name("module")
        stringAdapter.toJson(writer, value.module)
        writer.name("stacktrace")
        stackTraceAdapter.toJson(writer, value.stacktrace)
        writer.endObject()
    }
}
