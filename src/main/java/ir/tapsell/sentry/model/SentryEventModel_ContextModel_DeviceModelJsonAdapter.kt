/*
 * Converts a device-description object to and from a JSON object with snake_case keys, using
 * Moshi. The constructor asks Moshi for one adapter per value type, and fromJson and toJson both
 * send every field through those same adapters. fromJson collects each key's value into a local
 * variable and builds the object only after the closing brace. toJson writes all thirteen keys in
 * a fixed order. Only "simulator" must be present and non-null; every other field may be absent or
 * null.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class SentryEventModel_ContextModel_DeviceModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SentryEventModel.ContextModel.DeviceModel>() {

    /**
     * Key table for selectName. A key's position here is the index matched in fromJson's when, so
     * reordering or inserting a name shifts every branch after it; for example, "simulator" is
     * index 9.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("brand", "model", "family", "architecture",
        "manufacturer", "orientation", "memory_size", "free_memory", "low_memory", "simulator", "screen_density",
        "screen_dpi", "screen_resolution")

    /**
     * This one String adapter serves all eight string fields, not only brand.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "brand")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "memorySize")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "lowMemory")

    /**
     * Unlike nullableBooleanAdapter above, this is the primitive boolean adapter, so simulator is
     * treated as a required, non-null value.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "simulator")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "screenDensity")

    /**
     * The capacity of 63 is the exact length of the result: 21 characters for the prefix, 41 for
     * the type name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(63) {
        append("GeneratedJsonAdapter(").append("SentryEventModel.ContextModel.DeviceModel").append(')')
    }

    /**
     * Keys may arrive in any order. A repeated key overwrites the earlier value, because each
     * branch simply reassigns its variable.
     */
    override fun fromJson(reader: JsonReader): SentryEventModel.ContextModel.DeviceModel? {
        // Every local starts as null, so a key that is absent from the input stays null in the
        // result. The exception is simulator, which is checked after the loop.
        var brand: String? = null
        var model: String? = null
        var family: String? = null
        var architecture: String? = null
        var manufacturer: String? = null
        var orientation: String? = null
        var memorySize: Long? = null
        var freeMemory: Long? = null
        var lowMemory: Boolean? = null
        var simulator: Boolean? = null
        var screenDensity: Int? = null
        var screenDpi: String? = null
        var screenResolution: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> brand = stringAdapter.fromJson(reader)
                1 -> model = stringAdapter.fromJson(reader)
                2 -> family = stringAdapter.fromJson(reader)
                3 -> architecture = stringAdapter.fromJson(reader)
                4 -> manufacturer = stringAdapter.fromJson(reader)
                5 -> orientation = stringAdapter.fromJson(reader)
                6 -> memorySize = nullableLongAdapter.fromJson(reader)
                7 -> freeMemory = nullableLongAdapter.fromJson(reader)
                8 -> lowMemory = nullableBooleanAdapter.fromJson(reader)
                // If the adapter returns null for this key, parsing stops with an unexpected-null
                // error that names the key and the reader's path.
                9 -> simulator = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("simulator",
                    "simulator", reader)
                10 -> screenDensity = nullableIntAdapter.fromJson(reader)
                11 -> screenDpi = stringAdapter.fromJson(reader)
                12 -> screenResolution = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and its value lets unknown keys pass without failing
                    // the parse and leaves the reader at the next key.
                    reader.skipValue()
                }
            }
        }
        // endObject runs before the missing-key check below, so that error is raised only after
        // the whole object has been consumed.
        reader.endObject()
        // The object is built only if "simulator" appeared. For example, {"brand":"x"} fails with
        // a missing-property error, while {"simulator":false} yields an object whose other fields
        // are all null.
        return SentryEventModel.ContextModel.DeviceModel(
            brand = brand,
            model = model,
            family = family,
            architecture = architecture,
            manufacturer = manufacturer,
            orientation = orientation,
            memorySize = memorySize,
            freeMemory = freeMemory,
            lowMemory = lowMemory,
            simulator = simulator ?: throw Util.missingProperty("simulator", "simulator", reader),
            screenDensity = screenDensity,
            screenDpi = screenDpi,
            screenResolution = screenResolution
        )
    }

    /**
     * Every field is written, including null ones. With Moshi's JsonWriter, a null value is
     * dropped together with its name unless serializeNulls is enabled.
     */
    override fun toJson(writer: JsonWriter, value: SentryEventModel.ContextModel.DeviceModel?) {
        // A null top-level value is rejected instead of being written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("brand")
        stringAdapter.toJson(writer, value.brand)
        writer.name("model")
        stringAdapter.toJson(writer, value.model)
        writer.name("family")
        stringAdapter.toJson(writer, value.family)
        writer.name("architecture")
        stringAdapter.toJson(writer, value.architecture)
        writer.name("manufacturer")
        stringAdapter.toJson(writer, value.manufacturer)
        writer.name("orientation")
        stringAdapter.toJson(writer, value.orientation)
        writer.name("memory_size")
        nullableLongAdapter.toJson(writer, value.memorySize)
        writer.name("free_memory")
        nullableLongAdapter.toJson(writer, value.freeMemory)
        writer.name("low_memory")
        nullableBooleanAdapter.toJson(writer, value.lowMemory)
        writer.name("simulator")
        booleanAdapter.toJson(writer, value.simulator)
        writer.name("screen_density")
        nullableIntAdapter.toJson(writer, value.screenDensity)
        writer.name("screen_dpi")
        stringAdapter.toJson(writer, value.screenDpi)
        writer.name("screen_resolution")
        stringAdapter.toJson(writer, value.screenResolution)
        writer.endObject()
    }
}
