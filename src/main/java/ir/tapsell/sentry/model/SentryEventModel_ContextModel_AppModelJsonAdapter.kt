/*
 * Maps the app section of the contexts object to and from JSON: three strings, a Long version code
 * and two Int SDK levels. All six properties are optional, so fromJson never fails on an absent
 * key and fills only the ones present. toJson writes every key in declared order. The three
 * adapters are built once from the Moshi instance, and each is reused for every property of its
 * type.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class SentryEventModel_ContextModel_AppModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<SentryEventModel.ContextModel.AppModel>() {
    /**
     * The index of each name here picks the matching when branch in fromJson, so the order must
     * stay aligned with the branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "name", "packageName", "versionName", "versionCode", "minSdk",
        "targetSdk"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")
    /**
     * javaObjectType gives the boxed java.lang.Long class rather than primitive long, matching the
     * nullable Long? type; the Int adapter on the next line does the same for minSdk and
     * targetSdk.
     */
    private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "versionCode")
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "minSdk")

    /**
     * The capacity 60 is the exact length: 21 for the prefix, 38 for the type name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(60) {
        append("GeneratedJsonAdapter(").append("SentryEventModel.ContextModel.AppModel")
        append(')')
    }

    override fun fromJson(reader: JsonReader): SentryEventModel.ContextModel.AppModel {
        var name: String? = null
        var packageName: String? = null
        var versionName: String? = null
        var versionCode: Long? = null
        var minSdk: Int? = null
        var targetSdk: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key outside the six names is skipped together with its value, and if a key
            // repeats, the last occurrence wins.
            when (reader.selectName(options)) {
                0 -> name = stringAdapter.fromJson(reader)
                1 -> packageName = stringAdapter.fromJson(reader)
                2 -> versionName = stringAdapter.fromJson(reader)
                3 -> versionCode = longAdapter.fromJson(reader)
                4 -> minSdk = intAdapter.fromJson(reader)
                5 -> targetSdk = intAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any property whose key never appeared is passed as null, so an empty object {} gives a
        // model with all six fields null.
        return SentryEventModel.ContextModel.AppModel(
            name = name,
            packageName = packageName,
            versionName = versionName,
            versionCode = versionCode,
            minSdk = minSdk,
            targetSdk = targetSdk
        )
    }

    override fun toJson(writer: JsonWriter, value: SentryEventModel.ContextModel.AppModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("packageName")
        stringAdapter.toJson(writer, value.packageName)
        writer.name("versionName")
        stringAdapter.toJson(writer, value.versionName)
        writer.name("versionCode")
        longAdapter.toJson(writer, value.versionCode)
        writer.name("minSdk")
        intAdapter.toJson(writer, value.minSdk)
        writer.name("targetSdk")
        intAdapter.toJson(writer, value.targetSdk)
        writer.endObject()
    }
}
