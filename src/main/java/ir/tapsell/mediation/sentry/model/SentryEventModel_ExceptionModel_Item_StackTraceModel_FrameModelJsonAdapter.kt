/*
 * Converts one stack-frame object between JSON and FrameModel using Moshi. Reading matches each
 * key against a fixed options table to get a slot index, hands the value to a per-type adapter
 * taken from the Moshi instance at construction, and builds the model only after the whole object
 * has been read. Only "filename" may be absent or null. Module, in_app, function and lineno each
 * throw if they are null or missing. Writing emits all five keys in one fixed order.
 */
package ir.tapsell.mediation.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class SentryEventModel_ExceptionModel_Item_StackTraceModel_FrameModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SentryEventModel.ExceptionModel.Item.StackTraceModel.FrameModel>() {
    /**
     * The position of each name is the index selectName returns (filename 0, module 1, in_app 2,
     * function 3, lineno 4), so reordering this list means renumbering the when branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options
            .of("filename", "module", "in_app", "function", "lineno")

    private val filenameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "filename")

    private val moduleAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "module")

    private val inAppAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "inApp")

    private val lineNumberAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "lineNumber")

    /**
     * The 85 is only the builder's starting capacity; the result reads
     * "GeneratedJsonAdapter(SentryEventModel.ExceptionModel.Item.StackTraceModel.FrameModel)".
     */
    override fun toString(): String = StringBuilder(85)
            .append("GeneratedJsonAdapter(").append("SentryEventModel.ExceptionModel.Item.StackTraceModel.FrameModel").append(')')
            .toString()

    override fun fromJson(reader: JsonReader): SentryEventModel.ExceptionModel.Item.StackTraceModel.FrameModel {
        // Each local starts as null, so after the loop a null means the key never appeared; for
        // filename it can also mean the JSON value was null.
        var filename: String? = null
        var module: String? = null
        var inApp: Boolean? = null
        var function: String? = null
        var lineNumber: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's index in options, or -1 for a name not in the table.
            when (reader.selectName(options)) {
                0 -> filename = filenameAdapter.fromJson(reader)
                1 -> module = moduleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("module",
                        "module", reader)
                2 -> inApp = inAppAdapter.fromJson(reader) ?: throw Util.unexpectedNull("inApp",
                        "in_app", reader)
                // "function" is also a String, so it reuses the module adapter.
                3 -> function = moduleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("function",
                        "function", reader)
                4 -> lineNumber = lineNumberAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lineNumber",
                        "lineno", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must be skipped too, otherwise the next hasNext/selectName would
                    // find the reader sitting on a value instead of a name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Keys may arrive in any order, so missing required keys are only detected here; e.g.
        // {"module":"m","in_app":true,"function":"f"} with no lineno throws missingProperty for
        // lineNumber/"lineno".
        return SentryEventModel.ExceptionModel.Item.StackTraceModel.FrameModel(
                filename = filename,
                module = module ?: throw Util.missingProperty("module", "module", reader),
                inApp = inApp ?: throw Util.missingProperty("inApp", "in_app", reader),
                function = function ?: throw Util.missingProperty("function", "function", reader),
                lineNumber = lineNumber ?: throw Util.missingProperty("lineNumber", "lineno",
                        reader)
        )
    }

    override fun toJson(writer: JsonWriter,
            `value`: SentryEventModel.ExceptionModel.Item.StackTraceModel.FrameModel?) {
        // Nulls are rejected here; callers that need them wrap this adapter with nullSafe().
        if (`value` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Output order is filename, module, in_app, function, lineno, whatever order the input
        // had.
        writer.beginObject()
        writer.name("filename")
        filenameAdapter.toJson(writer, `value`.filename)
        writer.name("module")
        moduleAdapter.toJson(writer, `value`.module)
        writer.name("in_app")
        inAppAdapter.toJson(writer, `value`.inApp)
        writer.name("function")
        moduleAdapter.toJson(writer, `value`.function)
        writer.name("lineno")
        lineNumberAdapter.toJson(writer, `value`.lineNumber)
        writer.endObject()
    }
}
