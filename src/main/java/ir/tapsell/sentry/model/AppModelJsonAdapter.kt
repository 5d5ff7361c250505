/*
 * Converts AppModel to and from a JSON object with Moshi. fromJson matches each key to an index in
 * options, reads the value with the adapter for its type and clears that index's bit in mask. The
 * final mask picks either the plain constructor or a cached reflective call to the
 * default-argument constructor. toJson writes all seven keys in options order.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AppModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AppModel>() {
    /**
     * Each name's index is its case number in fromJson, so reordering this list without changing
     * those cases sends values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "name", "appVersionName", "appVersionCode", "appId", "packageName",
            "targetSdkVersion", "minSdkVersion")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "appName")

    private val appVersionCodeAdapter: JsonAdapter<Long?> =
            moshi.adapter(Long::class.javaObjectType, emptySet(), "appVersionCode")

    /**
     * Also serves minSdkVersion, since both fields are Int?.
     */
    private val targetSdkVersionAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "targetSdkVersion")

    /**
     * Looked up once and then reused; if two threads race, each looks it up and either result is
     * kept.
     */
    @Volatile
    private var constructorRef: Constructor<AppModel>? = null

    /**
     * 30 is exactly the length of the resulting label.
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("AppModel").append(')')
    }

    override fun fromJson(reader: JsonReader): AppModel {
        var appName: String? = null
        var appVersion: String? = null
        var appVersionCode: Long? = null
        var appId: String? = null
        var appPackageName: String? = null
        var targetSdkVersion: Int? = null
        var minSdkVersion: Int? = null
        // A set bit i means parameter i was not read and takes its default; reading option i
        // clears it.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their whole value instead of failing
                    // the parse.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A repeated key overwrites the earlier value, and an explicit JSON null still
                    // clears the bit.
                    appName = stringAdapter.fromJson(reader)
                    mask = mask and (1.inv())
                }
                1 -> {
                    appVersion = stringAdapter.fromJson(reader)
                    mask = mask and (2.inv())
                }
                2 -> {
                    appVersionCode = appVersionCodeAdapter.fromJson(reader)
                    mask = mask and (4.inv())
                }
                3 -> {
                    appId = stringAdapter.fromJson(reader)
                    mask = mask and (8.inv())
                }
                4 -> {
                    appPackageName = stringAdapter.fromJson(reader)
                    mask = mask and (16.inv())
                }
                5 -> {
                    targetSdkVersion = targetSdkVersionAdapter.fromJson(reader)
                    mask = mask and (32.inv())
                }
                6 -> {
                    minSdkVersion = targetSdkVersionAdapter.fromJson(reader)
                    mask = mask and (64.inv())
                }
            }
        }
        reader.endObject()
        // -1 with its low seven bits cleared is 0xffffff80, which holds only when all seven keys
        // were read.
        if (mask == 0xffffff80.toInt()) {
            return AppModel(
                    appName = appName,
                    appVersion = appVersion,
                    appVersionCode = appVersionCode,
                    appId = appId,
                    appPackageName = appPackageName,
                    targetSdkVersion = targetSdkVersion,
                    minSdkVersion = minSdkVersion
            )
        } else {
            // Example: JSON with only name and appId gives mask 0xfffffff6, leaving bits 1, 2, 4,
            // 5 and 6 set, so those five parameters get their defaults, all null.
            val localConstructor: Constructor<AppModel>? = constructorRef
            // The seven fields come first, then the int mask and the marker Kotlin adds for
            // default arguments; this list must match AppModel's constructor or the lookup throws
            // NoSuchMethodException.
            val constructor: Constructor<AppModel> =
                (localConstructor ?: AppModel::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, Long::class.javaObjectType, String::class.java,
                String::class.java, Int::class.javaObjectType, Int::class.javaObjectType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    constructorRef = it
                })
            val result = constructor.newInstance(
            appName,
            appVersion,
            appVersionCode,
            appId,
            appPackageName,
            targetSdkVersion,
            minSdkVersion,
            mask,
            null
        )
            return result
        }
    }

    override fun toJson(writer: JsonWriter, value: AppModel?) {
        if (value == null) {
            // Null is rejected rather than written as JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Null fields are still passed to their adapters; whether they appear in the output
        // depends on the writer's serializeNulls setting.
        writer.name("name")
        stringAdapter.toJson(writer, value.appName)
        writer.name("appVersionName")
        stringAdapter.toJson(writer, value.appVersion)
        writer.name("appVersionCode")
        appVersionCodeAdapter.toJson(writer, value.appVersionCode)
        writer.name("appId")
        stringAdapter.toJson(writer, value.appId)
        writer.name("packageName")
        stringAdapter.toJson(writer, value.appPackageName)
        writer.name("targetSdkVersion")
        targetSdkVersionAdapter.toJson(writer, value.targetSdkVersion)
        writer.name("minSdkVersion")
        targetSdkVersionAdapter.toJson(writer, value.minSdkVersion)
        writer.endObject()
    }
}
