/*
 * Converts an operating-system description between a JSON object and OsModel with four fields:
 * name, version, versionCode and rooted. fromJson matches names by index against options and reads
 * each value through one of three adapters taken from Moshi at construction. toJson writes the
 * four names back in the same order. versionCode is the only required field.
 */
package ir.tapsell.mediation.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class SentryEventModel_ContextModel_OsModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<SentryEventModel.ContextModel.OsModel>() {
    /**
     * Indices 0 to 3 here must line up with the when branches in fromJson; "rooted" at index 3
     * feeds rooted.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "version", "versionCode",
            "rooted")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "name")

    /**
     * The primitive Int class is used because versionCode is a required non-null number.
     */
    private val versionCodeAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "versionCode")

    /**
     * The boxed Boolean class lets rooted be null in both directions.
     */
    private val rootedAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "rooted")

    /**
     * 59 = 21 characters for "GeneratedJsonAdapter(" + 37 for the class name + 1 for ")".
     */
    public override fun toString(): String = buildString(59) {
            append("GeneratedJsonAdapter(").append("SentryEventModel.ContextModel.OsModel").append(')')
        }

    public override fun fromJson(reader: JsonReader): SentryEventModel.ContextModel.OsModel {
        var name: String? = null
        var version: String? = null
        var versionCode: Int? = null
        var rooted: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> name = stringAdapter.fromJson(reader)
                1 -> version = stringAdapter.fromJson(reader)
                // Rejects an explicit JSON null for versionCode; a key that never appears is
                // caught later, when the model is built.
                2 -> versionCode = versionCodeAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("versionCode", "versionCode", reader)
                3 -> rooted = rootedAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // name, version and rooted stay null when absent; an object without versionCode, such as
        // {"name":"x"}, throws missingProperty here.
        return SentryEventModel.ContextModel.OsModel(
                name = name,
                version = version,
                versionCode = versionCode ?: throw Util.missingProperty("versionCode",
                        "versionCode", reader),
                rooted = rooted
                )
        }

    public override fun toJson(writer: JsonWriter, value: SentryEventModel.ContextModel.OsModel?) {
        // Callers that need null output must wrap this adapter with nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("version")
        stringAdapter.toJson(writer, value.version)
        writer.name("versionCode")
        versionCodeAdapter.toJson(writer, value.versionCode)
        writer.name("rooted")
        rootedAdapter.toJson(writer, value.rooted)
        writer.endObject()
    }
}
