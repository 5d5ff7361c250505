/*
 * Converts TagsModel to and from a JSON object with seven keys. The JSON key "app" maps to the
 * property packageName. Three adapter fields are shared by type: brandAdapter serves the nullable
 * brand and os, packageNameAdapter serves the required app, engine and level, and
 * targetSdkVersionAdapter serves both SDK versions. Only app, engine and level are required. The
 * other four keys may be absent or null.
 */
package ir.tapsell.mediation.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class SentryEventModel_TagsModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SentryEventModel.TagsModel>() {
    /**
     * Indices run 0 to 6 in this order and must match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("brand", "app", "engine",
            "targetSdkVersion", "minSdkVersion", "level", "os")

    private val brandAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "brand")

    private val packageNameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "packageName")

    /**
     * The boxed Integer type makes this adapter nullable, which lets the two SDK-version keys read
     * JSON null as null without throwing.
     */
    private val targetSdkVersionAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "targetSdkVersion")

    override fun toString(): String = StringBuilder(48)
            .append("GeneratedJsonAdapter(").append("SentryEventModel.TagsModel").append(')')
            .toString()

    override fun fromJson(reader: JsonReader): SentryEventModel.TagsModel {
        var brand: String? = null
        var packageName: String? = null
        var engine: String? = null
        var targetSdkVersion: Int? = null
        var minSdkVersion: Int? = null
        var level: String? = null
        var os: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // There is no null check, so a missing brand and a JSON null both end as null.
                0 -> brand = brandAdapter.fromJson(reader)
                1 -> packageName = packageNameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("packageName",
                        "app", reader)
                2 -> engine = packageNameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("engine",
                        "engine", reader)
                // minSdkVersion on the next line uses this same adapter because its type is the
                // same.
                3 -> targetSdkVersion = targetSdkVersionAdapter.fromJson(reader)
                4 -> minSdkVersion = targetSdkVersionAdapter.fromJson(reader)
                5 -> level = packageNameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("level",
                        "level", reader)
                // os shares brandAdapter and, like brand, is optional.
                6 -> os = brandAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"app":"p","engine":"e","level":"l"} builds a model with brand,
        // targetSdkVersion, minSdkVersion and os all null; dropping "level" throws
        // missingProperty("level","level") here.
        return SentryEventModel.TagsModel(
                brand = brand,
                packageName = packageName ?: throw Util.missingProperty("packageName", "app",
                        reader),
                engine = engine ?: throw Util.missingProperty("engine", "engine", reader),
                targetSdkVersion = targetSdkVersion,
                minSdkVersion = minSdkVersion,
                level = level ?: throw Util.missingProperty("level", "level", reader),
                os = os
        )
    }

    override fun toJson(writer: JsonWriter, `value`: SentryEventModel.TagsModel?) {
        if (`value` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All seven names are written in a fixed order; how null optional values appear depends on
        // the writer's null-serialization setting.
        writer.beginObject()
        writer.name("brand")
        brandAdapter.toJson(writer, `value`.brand)
        writer.name("app")
        packageNameAdapter.toJson(writer, `value`.packageName)
        writer.name("engine")
        packageNameAdapter.toJson(writer, `value`.engine)
        writer.name("targetSdkVersion")
        targetSdkVersionAdapter.toJson(writer, `value`.targetSdkVersion)
        writer.name("minSdkVersion")
        targetSdkVersionAdapter.toJson(writer, `value`.minSdkVersion)
        writer.name("level")
        packageNameAdapter.toJson(writer, `value`.level)
        writer.name("os")
        brandAdapter.toJson(writer, `value`.os)
        writer.endObject()
    }
}
