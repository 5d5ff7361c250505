/*
 * Converts Header1Model to and from JSON with Moshi, handling all three fields as non-null strings
 * through one shared string adapter. Reading matches keys against a fixed option list, skips
 * unknown keys, and fails if any field is null or absent. Writing emits eventId, sent_at and dsn
 * in that order.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Header1ModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Header1Model>() {
    /**
     * Order matters here: selectName returns 0, 1 or 2 for these keys, matching the branches in
     * fromJson, and the time field is keyed sent_at.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("eventId", "sent_at", "dsn")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "eventId")

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("Header1Model").append(')')
    }

    override fun fromJson(reader: JsonReader): Header1Model {
        var eventId: String? = null
        var time: String? = null
        var dsn: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // An explicit JSON null throws here instead of leaving the field unset.
                0 -> eventId =
                        this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventId",
                                "eventId", reader)
                1 -> time =
                        this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time",
                                "sent_at", reader)
                2 -> dsn =
                        this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dsn",
                                "dsn", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key never seen leaves its variable null, so construction throws naming the missing
        // property; for example, an object without dsn fails here.
        return Header1Model(
                eventId = eventId ?: throw Util.missingProperty("eventId", "eventId", reader),
                time = time ?: throw Util.missingProperty("time", "sent_at", reader),
                dsn = dsn ?: throw Util.missingProperty("dsn", "dsn", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Header1Model?) {
        // Null values are rejected, so callers who need null support must wrap this adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("eventId")
        stringAdapter.toJson(writer, value.eventId)
        writer.name("sent_at")
        stringAdapter.toJson(writer, value.time)
        writer.name("dsn")
        stringAdapter.toJson(writer, value.dsn)
        writer.endObject()
    }
}
