/*
 * Converts SentryEventModel to and from a JSON object with Moshi. Keys are read in any order and
 * all nine properties are written in a fixed order. The options table maps each known key to an
 * index that fromJson switches on. Each property goes through a child adapter taken from the Moshi
 * instance once, at construction. While reading, values gather in nullable locals, and the model
 * is built only after the object closes. A required key that is absent raises a missing-property
 * error, while one present as JSON null raises an unexpected-null error at once. Only message and
 * exception may be absent or null.
 */
package ir.tapsell.mediation.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SentryEventModelJsonAdapter(moshi: Moshi) : JsonAdapter<SentryEventModel>() {

    /**
     * The position of each name here is the index selectName returns, so 0 to 8 must stay aligned
     * with the when branches in fromJson; reordering one without the other silently assigns values
     * to the wrong properties.
     */
    val options: JsonReader.Options = JsonReader.Options.of("platform", "level", "release",
            "tags", "message", "modules", "contexts", "extra", "exception")

    /**
     * One adapter instance serves platform, level and release in both reading and writing.
     */
    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "platform")

    val tagsAdapter: JsonAdapter<SentryEventModel.TagsModel> =
            moshi.adapter(SentryEventModel.TagsModel::class.java, emptySet(), "tags")

    /**
     * Message gets its own String adapter and is read without a null check, so JSON null and an
     * absent key both leave message null.
     */
    val messageAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "message")

    val modulesAdapter: JsonAdapter<SentryEventModel.ModulesModel> =
            moshi.adapter(SentryEventModel.ModulesModel::class.java, emptySet(), "modules")

    val contextsAdapter: JsonAdapter<SentryEventModel.ContextModel> =
            moshi.adapter(SentryEventModel.ContextModel::class.java, emptySet(), "contexts")

    /**
     * Extra is decoded as a map from string keys to untyped values, so nested objects become maps
     * and JSON numbers come back as Double through Moshi's Object adapter.
     */
    val extraAdapter: JsonAdapter<Map<String, Any?>> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Object::class.java), emptySet(), "extra")

    val exceptionAdapter: JsonAdapter<SentryEventModel.ExceptionModel> =
            moshi.adapter(SentryEventModel.ExceptionModel::class.java, emptySet(), "exception")

    override fun toString(): String {
        val sb = StringBuilder(38)
        sb.append("GeneratedJsonAdapter(").append("SentryEventModel").append(')')
        return sb.toString()
    }

    override fun fromJson(reader: JsonReader): SentryEventModel? {
        var platform: String? = null
        var level: String? = null
        var release: String? = null
        var tags: SentryEventModel.TagsModel? = null
        var message: String? = null
        var modules: SentryEventModel.ModulesModel? = null
        var contexts: SentryEventModel.ContextModel? = null
        var extra: Map<String, Any?>? = null
        var exception: SentryEventModel.ExceptionModel? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An unknown key yields -1 and is skipped. If a known key appears twice, the later
            // value overwrites the earlier one.
            when (reader.selectName(options)) {
                // Required properties fail here when the value is JSON null. For example,
                // {"platform": null} throws before any later key is read, instead of at
                // construction time.
                0 -> platform = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "platform", "platform", reader
                )
                1 -> level = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "level", "level", reader
                )
                2 -> release = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "release", "release", reader
                )
                3 -> tags = tagsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "tags", "tags", reader
                )
                4 -> message = messageAdapter.fromJson(reader)
                5 -> modules = modulesAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "modules", "modules", reader
                )
                6 -> contexts = contextsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "contexts", "contexts", reader
                )
                7 -> extra = extraAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "extra", "extra", reader
                )
                // Like message, exception accepts JSON null and stays null when absent.
                8 -> exception = exceptionAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The closing brace must be consumed before returning so the reader sits just past this
        // object for whichever adapter called this one.
        reader.endObject()
        // Named arguments are evaluated in the order written, so the first missing required key in
        // this order is the one reported. For example, {"platform":"android"} fails on level, not
        // on release or tags.
        return SentryEventModel(
                platform = platform ?: throw Util.missingProperty(
                        "platform", "platform", reader
                ),
                level = level ?: throw Util.missingProperty(
                        "level", "level", reader
                ),
                release = release ?: throw Util.missingProperty(
                        "release", "release", reader
                ),
                tags = tags ?: throw Util.missingProperty("tags", "tags", reader),
                message = message,
                modules = modules ?: throw Util.missingProperty(
                        "modules", "modules", reader
                ),
                contexts = contexts ?: throw Util.missingProperty(
                        "contexts", "contexts", reader
                ),
                extra = extra ?: throw Util.missingProperty("extra", "extra", reader),
                exception = exception
        )
    }

    /**
     * All nine names are always emitted. For a null message or exception, Moshi's writer either
     * writes JSON null or drops the name, depending on its serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: SentryEventModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("platform")
        stringAdapter.toJson(writer, value_.platform)
        writer.name("level")
        stringAdapter.toJson(writer, value_.level)
        writer.name("release")
        stringAdapter.toJson(writer, value_.release)
        writer.name("tags")
        tagsAdapter.toJson(writer, value_.tags)
        writer.name("message")
        messageAdapter.toJson(writer, value_.message)
        writer.name("modules")
        modulesAdapter.toJson(writer, value_.modules)
        writer.name("contexts")
        contextsAdapter.toJson(writer, value_.contexts)
        writer.name("extra")
        extraAdapter.toJson(writer, value_.extra)
        writer.name("exception")
        exceptionAdapter.toJson(writer, value_.exception)
        writer.endObject()
    }
}
