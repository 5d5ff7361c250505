/*
 * Reads and writes the modules object, whose single key Tapsell carries the value stored in
 * tapsellVersion. fromJson skips every other key and fails unless Tapsell is present and non-null,
 * and toJson writes back an object holding just that one key.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.sentry.MoshiAdapterHelper

internal class SentryEventModel_ModulesModelJsonAdapter(moshi: Moshi) : JsonAdapter<SentryEventModel.ModulesModel>() {

    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of("Tapsell")

    @JvmField
    val tapsellVersionAdapter: JsonAdapter<String> = MoshiAdapterHelper.adapter(moshi, String::class.java, "tapsellVersion",
            "moshi.adapter(String::cl\u2026,\n      \"tapsellVersion\")")

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "SentryEventModel.ModulesModel" + ")"
    }

    override fun fromJson(reader: JsonReader): SentryEventModel.ModulesModel {
        var tapsellVersion: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Only index 0 exists, so any key other than Tapsell gives -1 and is dropped with its
            // value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> tapsellVersion = tapsellVersionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tapsellVersion", "Tapsell", reader)
            }
        }
        reader.endObject()
        // An absent key throws missingProperty here, while an explicit null was already caught
        // above by unexpectedNull, so the two failures can be told apart.
        return SentryEventModel.ModulesModel(tapsellVersion
                ?: throw Util.missingProperty("tapsellVersion", "Tapsell", reader))
    }

    override fun toJson(writer: JsonWriter, value_: SentryEventModel.ModulesModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Tapsell")
        tapsellVersionAdapter.toJson(writer, value_.tapsellVersion)
        writer.endObject()
    }
}
