/*
 * Converts an exception description (type, value, module and a nested stack trace) to and from
 * JSON with Moshi. The stack trace is handed to a separate adapter that Moshi resolves for its
 * type, so this class handles only the outer object and delegates the nested one in both
 * directions. Only "stacktrace" is required; the three strings may be absent or null.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class SentryEventModel_ExceptionModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SentryEventModel.ExceptionModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of("type", "value", "module",
        "stacktrace")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "type")

    /**
     * Reading and writing of the nested "stacktrace" object is delegated entirely to this adapter.
     */
    private val stackTraceModelAdapter: JsonAdapter<SentryEventModel.ExceptionModel.StackTraceModel> =
        moshi.adapter(SentryEventModel.ExceptionModel.StackTraceModel::class.java, emptySet(),
        "stacktrace")

    /**
     * The capacity of 53 is the 21-character prefix plus the 31-character type name plus ')'.
     */
    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("SentryEventModel.ExceptionModel").append(')')
    }

    override fun fromJson(reader: JsonReader): SentryEventModel.ExceptionModel? {
        var type: String? = null
        var value: String? = null
        var module: String? = null
        var stacktrace: SentryEventModel.ExceptionModel.StackTraceModel? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> type = stringAdapter.fromJson(reader)
                1 -> value = stringAdapter.fromJson(reader)
                2 -> module = stringAdapter.fromJson(reader)
                // A stack trace that decodes to null is rejected here, with an error that names
                // the key and the reader's path.
                3 -> stacktrace = stackTraceModelAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("stacktrace", "stacktrace", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If "stacktrace" never appeared, a missing-property error is thrown after endObject; for
        // example, {"type":"E"} fails.
        return SentryEventModel.ExceptionModel(
            type = type,
            value = value,
            module = module,
            stacktrace = stacktrace ?: throw Util.missingProperty("stacktrace", "stacktrace",
                reader)
        )
    }

    /**
     * Rejects a null value, then writes the four keys in order, with the nested object written
     * through stackTraceModelAdapter.
     */
    override fun toJson(writer: JsonWriter, value: SentryEventModel.ExceptionModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("value")
        stringAdapter.toJson(writer, value.value)
        writer.name("module")
        stringAdapter.toJson(writer, value.module)
        writer.name("stacktrace")
        stackTraceModelAdapter.toJson(writer, value.stacktrace)
        writer.endObject()
    }
}
