/*
 * Converts a SentryEventModel to and from a JSON object, handing each property to a Moshi adapter
 * that is resolved once in the constructor. fromJson streams the object into local nullable
 * variables, then builds the model. It fails when a required property is absent or is an explicit
 * JSON null; only message and exception may be missing or null. toJson writes every property under
 * its fixed key in a set order. The nested tags, modules, contexts, extra and exception values go
 * through their own adapters from the same Moshi instance.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class SentryEventModelJsonAdapter(moshi: Moshi) : JsonAdapter<SentryEventModel>() {
    /**
     * The position of each name here is the index that selectName returns, so the when branches in
     * fromJson must follow this exact order, and a new key needs both an appended name and a
     * matching branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "platform", "level", "release", "tags", "message", "modules", "contexts", "extra",
        "exception"
    )

    /**
     * One String adapter serves platform, level and release, for reading and for writing.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "platform")
    private val tagsAdapter: JsonAdapter<SentryEventModel.TagsModel> = 
        moshi.adapter(SentryEventModel.TagsModel::class.java, emptySet(), "tags")
    /**
     * This adapter is separate from stringAdapter because message is the one string property
     * allowed to be null, so its result is assigned without a null check.
     */
    private val messageAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "message")
    private val modulesAdapter: JsonAdapter<SentryEventModel.ModulesModel> = 
        moshi.adapter(SentryEventModel.ModulesModel::class.java, emptySet(), "modules")
    private val contextsAdapter: JsonAdapter<SentryEventModel.ContextModel> = 
        moshi.adapter(SentryEventModel.ContextModel::class.java, emptySet(), "contexts")
    private val extraAdapter: JsonAdapter<Map<String, Any>> = moshi.adapter(
        Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
        emptySet(), "extra"
    )
    private val exceptionsAdapter: JsonAdapter<List<SentryEventModel.ExceptionModel>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, SentryEventModel.ExceptionModel::class.java),
        emptySet(), "exception"
    )

    /**
     * The capacity 38 is the exact length of the built text: 21 characters for the prefix, 16 for
     * the model name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("SentryEventModel").append(')')
    }

    override fun fromJson(reader: JsonReader): SentryEventModel {
        var platform: String? = null
        var level: String? = null
        var release: String? = null
        var tags: SentryEventModel.TagsModel? = null
        var message: String? = null
        var modules: SentryEventModel.ModulesModel? = null
        var contexts: SentryEventModel.ContextModel? = null
        var extra: Map<String, Any>? = null
        var exception: List<SentryEventModel.ExceptionModel>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key not in options yields -1 without being consumed, which is why skipName comes
            // before skipValue; for example, "foo":1 inside the event is dropped. A repeated key
            // overwrites the earlier value.
            when (reader.selectName(options)) {
                // A JSON null for a required property fails here at once, reporting the reader's
                // path, instead of at the end.
                0 -> platform = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("platform", "platform", reader)
                1 -> level = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("level", "level", reader)
                2 -> release = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("release", "release", reader)
                3 -> tags = tagsAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("tags", "tags", reader)
                4 -> message = messageAdapter.fromJson(reader)
                5 -> modules = modulesAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("modules", "modules", reader)
                6 -> contexts = contextsAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("contexts", "contexts", reader)
                7 -> extra = extraAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("extra", "extra", reader)
                8 -> exception = exceptionsAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The missing-property checks run only after the whole object is consumed; for example, an
        // object with no "release" key fails here even if every other field is valid.
        reader.endObject()
        return SentryEventModel(
            platform = platform ?: throw Util.missingProperty("platform", "platform", reader),
            level = level ?: throw Util.missingProperty("level", "level", reader),
            release = release ?: throw Util.missingProperty("release", "release", reader),
            tags = tags ?: throw Util.missingProperty("tags", "tags", reader),
            message = message,
            modules = modules ?: throw Util.missingProperty("modules", "modules", reader),
            contexts = contexts ?: throw Util.missingProperty("contexts", "contexts", reader),
            extra = extra ?: throw Util.missingProperty("extra", "extra", reader),
            exception = exception
        )
    }

    override fun toJson(writer: JsonWriter, value: SentryEventModel?) {
        // Null is rejected instead of written as JSON null, so callers that may hold null must
        // wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in this order whatever order they were read in.
        writer.beginObject()
        writer.name("platform")
        stringAdapter.toJson(writer, value.platform)
        writer.name("level")
        stringAdapter.toJson(writer, value.level)
        writer.name("release")
        stringAdapter.toJson(writer, value.release)
        writer.name("tags")
        tagsAdapter.toJson(writer, value.tags)
        writer.name("message")
        messageAdapter.toJson(writer, value.message)
        writer.name("modules")
        modulesAdapter.toJson(writer, value.modules)
        writer.name("contexts")
        contextsAdapter.toJson(writer, value.contexts)
        writer.name("extra")
        extraAdapter.toJson(writer, value.extra)
        writer.name("exception")
        exceptionsAdapter.toJson(writer, value.exception)
        writer.endObject()
    }
}
