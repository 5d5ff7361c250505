/*
 * Converts the tags object to and from TagsModel, mapping seven JSON keys to constructor arguments
 * by position. Three typed adapters are shared across fields: brandAdapter serves brand and os,
 * packageNameAdapter serves app, engine and level, and targetSdkVersionAdapter serves both SDK
 * numbers. Only app, engine and level are required; the other four stay null when they are absent
 * or null.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.sentry.MoshiAdapterHelper

internal class SentryEventModel_TagsModelJsonAdapter(moshi: Moshi) : JsonAdapter<SentryEventModel.TagsModel>() {

    /**
     * The wire names differ from the model: app feeds packageName, and minSdkVersion feeds the
     * local minimumSdk.
     */
    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of("brand", "app", "engine", "targetSdkVersion", "minSdkVersion", "level", "os")

    @JvmField
    val brandAdapter: JsonAdapter<String> = MoshiAdapterHelper.adapter(moshi, String::class.java, "brand",
            "moshi.adapter(String::cl\u2026     emptySet(), \"brand\")")

    @JvmField
    val packageNameAdapter: JsonAdapter<String> = MoshiAdapterHelper.adapter(moshi, String::class.java, "packageName",
            "moshi.adapter(String::cl\u2026t(),\n      \"packageName\")")

    /**
     * This adapter is built from the boxed Integer type, so a JSON null yields a null Int instead
     * of a failure, and the SDK fields below accept that without a check.
     */
    @JvmField
    val targetSdkVersionAdapter: JsonAdapter<Int> = MoshiAdapterHelper.adapter(moshi, Int::class.javaObjectType, "targetSdkVersion",
            "moshi.adapter(Int::class\u2026et(), \"targetSdkVersion\")")

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "SentryEventModel.TagsModel" + ")"
    }

    override fun fromJson(reader: JsonReader): SentryEventModel.TagsModel {
        var brand: String? = null
        var packageName: String? = null
        var engine: String? = null
        var targetSdkVersion: Int? = null
        var minimumSdk: Int? = null
        var level: String? = null
        var os: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // There is no null check here, so brand, like os and both SDK values, may end up
                // null.
                0 -> brand = brandAdapter.fromJson(reader)
                // Required strings reject an explicit null here and an absent key after endObject.
                1 -> packageName = packageNameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("packageName", "app", reader)
                2 -> engine = packageNameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("engine", "engine", reader)
                3 -> targetSdkVersion = targetSdkVersionAdapter.fromJson(reader)
                4 -> minimumSdk = targetSdkVersionAdapter.fromJson(reader)
                5 -> level = packageNameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("level", "level", reader)
                6 -> os = brandAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Arguments are positional, so their order must match the TagsModel constructor; for
        // example, {"app":"a","engine":"e","level":"l"} gives a model with brand, both SDK values
        // and os null, while dropping level throws missingProperty.
        return SentryEventModel.TagsModel(brand,
                packageName
                        ?: throw Util.missingProperty("packageName", "app", reader), engine
                ?: throw Util.missingProperty("engine", "engine", reader), targetSdkVersion, minimumSdk, level
                ?: throw Util.missingProperty("level", "level", reader), os)
    }

    override fun toJson(writer: JsonWriter, value_: SentryEventModel.TagsModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("brand")
        brandAdapter.toJson(writer, value_.brand)
        writer.name("app")
        packageNameAdapter.toJson(writer, value_.packageName)
        writer.name("engine")
        packageNameAdapter.toJson(writer, value_.engine)
        writer.name("targetSdkVersion")
        targetSdkVersionAdapter.toJson(writer, value_.targetSdkVersion)
        // The model's minSdkVersion goes out under the same key that fromJson reads into
        // minimumSdk, so a round trip keeps the value.
        writer.name("minSdkVersion")
        targetSdkVersionAdapter.toJson(writer, value_.minSdkVersion)
        writer.name("level")
        packageNameAdapter.toJson(writer, value_.level)
        writer.name("os")
        brandAdapter.toJson(writer, value_.os)
        writer.endObject()
    }
}
