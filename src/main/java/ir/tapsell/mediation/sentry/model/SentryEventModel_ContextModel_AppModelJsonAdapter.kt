/*
 * Reads and writes the app description inside the contexts object. It has six optional properties:
 * three strings, a Long version code and two Int SDK levels. Three shared adapters cover them by
 * type, so name, packageName and versionName all go through one String adapter, and minSdk and
 * targetSdk through one Int adapter. Every key may be absent or null, which leaves the property
 * null. Unknown keys are skipped, and output writes all six names in a fixed order.
 */
package ir.tapsell.mediation.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SentryEventModel_ContextModel_AppModelJsonAdapter(moshi: Moshi) :
        JsonAdapter<SentryEventModel.ContextModel.AppModel>() {

    /**
     * Positions 0 to 5 match the when branches in fromJson; versionCode is index 3, minSdk 4 and
     * targetSdk 5.
     */
    val options: JsonReader.Options = JsonReader.Options.of("name", "packageName",
            "versionName", "versionCode", "minSdk", "targetSdk")

    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "name")

    /**
     * javaObjectType requests the boxed java.lang.Long, so the adapter can return null for a JSON
     * null instead of requiring a primitive value.
     */
    val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaObjectType, emptySet(),
            "versionCode")

    /**
     * Boxed Int for the same reason; this adapter serves both minSdk and targetSdk.
     */
    val integerAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaObjectType, emptySet(),
            "minSdk")

    override fun toString(): String {
        val sb = StringBuilder(60)
        sb.append("GeneratedJsonAdapter(").append("SentryEventModel.ContextModel.AppModel")
                .append(')')
        return sb.toString()
    }

    override fun fromJson(reader: JsonReader): SentryEventModel.ContextModel.AppModel? {
        var name: String? = null
        var packageName: String? = null
        var versionName: String? = null
        var versionCode: Long? = null
        var minSdk: Int? = null
        var targetSdk: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> name = stringAdapter.fromJson(reader)
                1 -> packageName = stringAdapter.fromJson(reader)
                2 -> versionName = stringAdapter.fromJson(reader)
                // Moshi's number adapters reject values that do not fit. A fractional versionCode
                // such as 1.5 fails here, and for the Int fields a value such as 3000000000
                // exceeds the Int range and throws.
                3 -> versionCode = longAdapter.fromJson(reader)
                4 -> minSdk = integerAdapter.fromJson(reader)
                5 -> targetSdk = integerAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any key never seen stays null in the constructed model; no defaults are applied.
        return SentryEventModel.ContextModel.AppModel(
                name = name,
                packageName = packageName,
                versionName = versionName,
                versionCode = versionCode,
                minSdk = minSdk,
                targetSdk = targetSdk
        )
    }

    override fun toJson(
            writer: JsonWriter,
            value_: SentryEventModel.ContextModel.AppModel?,
    ) {
        // Only the top-level value must be non-null; each null property inside is still written
        // under its name, subject to the writer's serializeNulls setting.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("packageName")
        stringAdapter.toJson(writer, value_.packageName)
        writer.name("versionName")
        stringAdapter.toJson(writer, value_.versionName)
        writer.name("versionCode")
        longAdapter.toJson(writer, value_.versionCode)
        writer.name("minSdk")
        integerAdapter.toJson(writer, value_.minSdk)
        writer.name("targetSdk")
        integerAdapter.toJson(writer, value_.targetSdk)
        writer.endObject()
    }
}
