/*
 * Converts the exception section of a SentryEventModel to and from a JSON object holding one
 * required "values" list. Each list element is handled by the adapter Moshi resolves for
 * List<Item>. This class only opens and closes the object, skips unknown names and enforces that
 * the list exists.
 */
package ir.tapsell.mediation.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class SentryEventModel_ExceptionModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<SentryEventModel.ExceptionModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("values")

    /**
     * Types.newParameterizedType builds the List<Item> type so Moshi supplies a list adapter that
     * hands each element to its Item adapter.
     */
    private val valuesAdapter:
            JsonAdapter<List<SentryEventModel.ExceptionModel.Item>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            SentryEventModel.ExceptionModel.Item::class.java), emptySet(), "values")

    /**
     * 53 = 21 for the prefix + 31 for the class name + 1 for ")".
     */
    public override fun toString(): String = buildString(53) {
            append("GeneratedJsonAdapter(").append("SentryEventModel.ExceptionModel").append(')')
        }

    public override fun fromJson(reader: JsonReader): SentryEventModel.ExceptionModel {
        var values: List<SentryEventModel.ExceptionModel.Item>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for values fails here, while an empty array is accepted and yields
                // an empty list.
                0 -> values = valuesAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("values", "values", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object without a "values" key throws missingProperty, so {} never yields an
        // ExceptionModel.
        return SentryEventModel.ExceptionModel(
                values = values ?: throw Util.missingProperty("values", "values", reader)
                )
        }

    public override fun toJson(writer: JsonWriter, value: SentryEventModel.ExceptionModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("values")
        valuesAdapter.toJson(writer, value.values)
        writer.endObject()
    }
}
