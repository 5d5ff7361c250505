/*
 * Converts an OS-description object to and from JSON with Moshi, using the keys name, version,
 * versionCode and rooted. The same three adapters from the constructor serve both directions.
 * fromJson gathers values into locals and builds the object after the closing brace. versionCode
 * is required; name, version and rooted may be absent or null.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class SentryEventModel_ContextModel_OsModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SentryEventModel.ContextModel.OsModel>() {

    /**
     * Each key's position here is the selectName index handled in fromJson; for example,
     * "versionCode" is 2, so the order must match the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "version",
        "versionCode", "rooted")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "name")

    /**
     * The primitive int adapter makes versionCode a required value that cannot be null.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
        "versionCode")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "rooted")

    /**
     * The capacity of 59 is the 21-character prefix plus the 37-character type name plus ')'.
     */
    override fun toString(): String = buildString(59) {
        append("GeneratedJsonAdapter(").append("SentryEventModel.ContextModel.OsModel").append(')')
    }

    override fun fromJson(reader: JsonReader): SentryEventModel.ContextModel.OsModel? {
        var name: String? = null
        var version: String? = null
        var versionCode: Int? = null
        var rooted: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> name = stringAdapter.fromJson(reader)
                1 -> version = stringAdapter.fromJson(reader)
                // A null versionCode is rejected at once with an error that names the key and the
                // reader's path.
                2 -> versionCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("versionCode",
                    "versionCode", reader)
                3 -> rooted = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are skipped whole, name and value, so extra keys in the input
                    // are tolerated.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If versionCode never appeared, a missing-property error is thrown after the object has
        // been consumed; for example, {"name":"x"} fails here.
        return SentryEventModel.ContextModel.OsModel(
            name = name,
            version = version,
            versionCode = versionCode ?: throw Util.missingProperty("versionCode", "versionCode",
                reader),
            rooted = rooted
        )
    }

    /**
     * Rejects a null value, then writes the four keys in a fixed order.
     */
    override fun toJson(writer: JsonWriter, value: SentryEventModel.ContextModel.OsModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("version")
        stringAdapter.toJson(writer, value.version)
        writer.name("versionCode")
        intAdapter.toJson(writer, value.versionCode)
        writer.name("rooted")
        nullableBooleanAdapter.toJson(writer, value.rooted)
        writer.endObject()
    }
}
