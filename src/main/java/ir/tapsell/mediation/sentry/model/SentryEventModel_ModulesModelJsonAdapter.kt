/*
 * Maps ModulesModel to and from a JSON object with one key, "Tapsell", that holds the
 * tapsellVersion string. On read, that key is required and must not be null. Any other key is
 * skipped, so extra modules in the JSON are ignored.
 */
package ir.tapsell.mediation.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class SentryEventModel_ModulesModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SentryEventModel.ModulesModel>() {
    /**
     * With one name, selectName returns only 0 or -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Tapsell")

    private val tapsellVersionAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "tapsellVersion")

    override fun toString(): String = StringBuilder(51)
            .append("GeneratedJsonAdapter(").append("SentryEventModel.ModulesModel").append(')')
            .toString()

    override fun fromJson(reader: JsonReader): SentryEventModel.ModulesModel {
        var tapsellVersion: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null is rejected at once, which is different from the key being
                // absent.
                0 -> tapsellVersion = tapsellVersionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tapsellVersion",
                        "Tapsell", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {} throws missingProperty for tapsellVersion/"Tapsell", and
        // {"Tapsell":"x","Other":"y"} keeps "x" and drops "Other".
        return SentryEventModel.ModulesModel(
                tapsellVersion = tapsellVersion ?: throw Util.missingProperty("tapsellVersion",
                        "Tapsell", reader)
        )
    }

    override fun toJson(writer: JsonWriter, `value`: SentryEventModel.ModulesModel?) {
        if (`value` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Tapsell")
        tapsellVersionAdapter.toJson(writer, `value`.tapsellVersion)
        writer.endObject()
    }
}
