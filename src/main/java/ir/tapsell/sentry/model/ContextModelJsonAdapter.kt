/*
 * Converts ContextModel to and from a JSON object, handing each of the five nested objects to the
 * Moshi adapter for its model type. fromJson reads keys in any order and records in mask which
 * ones were seen. It then calls the plain constructor if all five were present, or else a cached
 * reflective default-argument constructor. toJson writes the five keys in options order.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ContextModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ContextModel>() {
    /**
     * Indexes 0 to 4 here are the case numbers in fromJson and match the bit values 1, 2, 4, 8 and
     * 16 in mask.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("tapsell", "app", "os",
            "device", "user")

    /**
     * Each nested adapter is fetched once, at construction, from the Moshi instance passed in.
     */
    private val sdkModelAdapter: JsonAdapter<SdkModel?> = moshi.adapter(SdkModel::class.java,
            emptySet(), "tapsell")

    private val appModelAdapter: JsonAdapter<AppModel?> = moshi.adapter(AppModel::class.java,
            emptySet(), "app")

    private val osModelAdapter: JsonAdapter<OSModel?> = moshi.adapter(OSModel::class.java,
            emptySet(), "os")

    private val deviceModelAdapter: JsonAdapter<DeviceModel?> = moshi.adapter(DeviceModel::class.java,
            emptySet(), "device")

    private val userModelAdapter: JsonAdapter<UserModel?> = moshi.adapter(UserModel::class.java,
            emptySet(), "user")

    /**
     * Cached across calls; a race between threads only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ContextModel>? = null

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("ContextModel").append(')')
    }

    override fun fromJson(reader: JsonReader): ContextModel {
        var tapsell: SdkModel? = null
        var app: AppModel? = null
        var os: OSModel? = null
        var device: DeviceModel? = null
        var user: UserModel? = null
        // A set bit means that parameter was not read and keeps its default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys and their values, nested or not, are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    tapsell = sdkModelAdapter.fromJson(reader)
                    mask = mask and (1.inv())
                }
                1 -> {
                    // Reads through whatever adapter Moshi supplies for AppModel; a repeated key
                    // replaces the earlier value.
                    app = appModelAdapter.fromJson(reader)
                    mask = mask and (2.inv())
                }
                2 -> {
                    os = osModelAdapter.fromJson(reader)
                    mask = mask and (4.inv())
                }
                3 -> {
                    device = deviceModelAdapter.fromJson(reader)
                    mask = mask and (8.inv())
                }
                4 -> {
                    user = userModelAdapter.fromJson(reader)
                    mask = mask and (16.inv())
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFE0 is -1 with its low five bits cleared, reached only when all five keys were
        // read.
        return if (mask == 0xFFFFFFE0.toInt()) {
            ContextModel(
                    tapsell = tapsell,
                    app = app,
                    os = os,
                    device = device,
                    user = user
            )
        } else {
            // Example: JSON with only app and os gives mask 0xFFFFFFF9, so tapsell, device and
            // user take their null defaults.
            @Suppress("RedundantNullableReturnType")
            val localConstructor: Constructor<ContextModel>? = constructorRef
            // Integer.TYPE is the primitive int for the mask; this list must match ContextModel's
            // constructor plus its mask and marker, or getDeclaredConstructor throws.
            val constructor: Constructor<ContextModel> =
                localConstructor ?: ContextModel::class.java.getDeclaredConstructor(SdkModel::class.java, AppModel::class.java,
                OSModel::class.java, DeviceModel::class.java, UserModel::class.java,
                Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            val result = constructor.newInstance(
            tapsell,
            app,
            os,
            device,
            user,
            mask,
            null
        )
            result
        }
    }

    override fun toJson(writer: JsonWriter, value: ContextModel?) {
        if (value == null) {
            // Callers who want JSON null must wrap this adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // All five keys are written, and null models are handed to their adapters like any other
        // value.
        writer.name("tapsell")
        sdkModelAdapter.toJson(writer, value.tapsell)
        writer.name("app")
        appModelAdapter.toJson(writer, value.app)
        writer.name("os")
        osModelAdapter.toJson(writer, value.os)
        writer.name("device")
        deviceModelAdapter.toJson(writer, value.device)
        writer.name("user")
        userModelAdapter.toJson(writer, value.user)
        writer.endObject()
    }
}
