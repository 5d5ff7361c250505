/*
 * Converts one stack-trace frame between a JSON object and FrameModel in both directions, using
 * Moshi's streaming reader and writer. fromJson gathers each field into a nullable local and
 * builds the model only after the object is closed; toJson writes the same five keys in a fixed
 * order. All five fields are required, and an explicit JSON null fails with a different error than
 * an absent key.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.sentry.MoshiAdapterHelper

internal class SentryEventModel_ExceptionModel_StackTraceModel_FrameModelJsonAdapter(moshi: Moshi) : JsonAdapter<SentryEventModel.ExceptionModel.StackTraceModel.FrameModel>() {

    /**
     * Index order matters: selectName returns 0 for filename through 4 for lineno, and the
     * branches in fromJson depend on that mapping, so adding or reordering names means updating
     * both.
     */
    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of("filename", "module", "in_app", "function", "lineno")

    /**
     * The filename, module and function fields all share this one String adapter.
     */
    @JvmField
    val stringAdapter: JsonAdapter<String> = MoshiAdapterHelper.adapter(moshi, String::class.java, "filename",
            "moshi.adapter(String::cl\u2026ySet(),\n      \"filename\")")

    @JvmField
    val inAppAdapter: JsonAdapter<Boolean> = MoshiAdapterHelper.adapter(moshi, Boolean::class.java, "inApp",
            "moshi.adapter(Boolean::c\u2026mptySet(),\n      \"inApp\")")

    @JvmField
    val lineNumberAdapter: JsonAdapter<Int> = MoshiAdapterHelper.adapter(moshi, Int::class.java, "lineNumber",
            "moshi.adapter(Int::class\u2026et(),\n      \"lineNumber\")")

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "SentryEventModel.ExceptionModel.StackTraceModel.FrameModel" + ")"
    }

    override fun fromJson(reader: JsonReader): SentryEventModel.ExceptionModel.StackTraceModel.FrameModel {
        var filename: String? = null
        var module: String? = null
        var inApp: Boolean? = null
        var function: String? = null
        var lineNumber: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys not in options give -1 and are skipped along with their value, so extra fields
            // are ignored; if a key repeats, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null throws at once, naming both the Kotlin property and the JSON
                // key.
                0 -> filename = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("filename", "filename", reader)
                1 -> module = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("module", "module", reader)
                2 -> inApp = inAppAdapter.fromJson(reader) ?: throw Util.unexpectedNull("inApp", "in_app", reader)
                3 -> function = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("function", "function", reader)
                4 -> lineNumber = lineNumberAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lineNumber", "lineno", reader)
            }
        }
        reader.endObject()
        // Any local still null here means its key never appeared, so missingProperty is thrown;
        // for example, a frame without lineno fails even when the other four keys are present.
        return SentryEventModel.ExceptionModel.StackTraceModel.FrameModel(filename
                ?: throw Util.missingProperty("filename", "filename", reader), module
                ?: throw Util.missingProperty("module", "module", reader), inApp
                ?: throw Util.missingProperty("inApp", "in_app", reader), function
                ?: throw Util.missingProperty("function", "function", reader), lineNumber
                ?: throw Util.missingProperty("lineNumber", "lineno", reader))
    }

    override fun toJson(writer: JsonWriter, value_: SentryEventModel.ExceptionModel.StackTraceModel.FrameModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Output is always this five-key order, whatever order fromJson accepted.
        writer.beginObject()
        writer.name("filename")
        stringAdapter.toJson(writer, value_.filename)
        writer.name("module")
        stringAdapter.toJson(writer, value_.module)
        writer.name("in_app")
        inAppAdapter.toJson(writer, value_.inApp)
        writer.name("function")
        stringAdapter.toJson(writer, value_.function)
        writer.name("lineno")
        lineNumberAdapter.toJson(writer, value_.lineNumber)
        writer.endObject()
    }
}
