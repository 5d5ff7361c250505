/*
 * Converts a device description between a JSON object and
 * SentryEventModel.ContextModel.DeviceModel, reading and writing thirteen fields whose JSON names
 * are mostly snake_case forms of the property names. fromJson reads the object once and matches
 * each name by its index in options. It passes each value to one of five per-type adapters that
 * are taken from the Moshi instance when the adapter is built. toJson writes the same thirteen
 * names in the same order through the same adapters. Only simulator must be present and non-null;
 * every other field may be missing or null.
 */
package ir.tapsell.mediation.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class SentryEventModel_ContextModel_DeviceModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<SentryEventModel.ContextModel.DeviceModel>() {
    /**
     * The position of each name here is the index that fromJson's when branches switch on, so
     * adding, removing or reordering a name means renumbering those branches to match; for example
     * "screen_dpi" sits at index 11 and lands in screenDpi.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("brand", "model", "family",
            "architecture", "manufacturer", "orientation", "memory_size", "free_memory",
            "low_memory", "simulator", "screen_density", "screen_dpi", "screen_resolution")

    /**
     * One String adapter serves all seven text fields; the trailing argument is only the field
     * name Moshi uses when reporting errors.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "brand")

    /**
     * Requested with the boxed Long type so memory_size and free_memory can hold null on both read
     * and write.
     */
    private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "memorySize")

    private val lowMemoryAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "lowMemory")

    /**
     * Unlike lowMemoryAdapter, this uses the primitive Boolean class, matching simulator being a
     * required non-null property.
     */
    private val simulatorAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "simulator")

    private val screenDensityAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "screenDensity")

    /**
     * The capacity 63 is the exact length of the result: 21 characters for
     * "GeneratedJsonAdapter(", 41 for the class name and 1 for the closing parenthesis.
     */
    public override fun toString(): String = buildString(63) {
            append("GeneratedJsonAdapter(").append("SentryEventModel.ContextModel.DeviceModel").append(')')
        }

    public override fun fromJson(reader: JsonReader): SentryEventModel.ContextModel.DeviceModel {
        // Every local starts null so the code can tell afterwards whether a name was seen; if a
        // name appears twice in the JSON, the later value overwrites the earlier one.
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
                6 -> memorySize = longAdapter.fromJson(reader)
                7 -> freeMemory = longAdapter.fromJson(reader)
                8 -> lowMemory = lowMemoryAdapter.fromJson(reader)
                // An explicit JSON null for simulator is rejected here, separately from the
                // missing-key check at construction, so the error reports which of the two cases
                // happened.
                9 -> simulator = simulatorAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("simulator", "simulator", reader)
                10 -> screenDensity = screenDensityAdapter.fromJson(reader)
                11 -> screenDpi = stringAdapter.fromJson(reader)
                12 -> screenResolution = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject consumes the closing brace only after every name, known or skipped, has been
        // read.
        reader.endObject()
        // Any field absent from the JSON stays null here; an empty object {} throws at simulator
        // because it is the only required property.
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
                simulator = simulator ?: throw Util.missingProperty("simulator", "simulator",
                        reader),
                screenDensity = screenDensity,
                screenDpi = screenDpi,
                screenResolution = screenResolution
                )
        }

    /**
     * Callers that need to write a null model must wrap this adapter with nullSafe; otherwise this
     * throws before anything is written.
     */
    public override fun toJson(writer: JsonWriter, value: SentryEventModel.ContextModel.DeviceModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every name is written even when its value is null; whether a null field then shows up in
        // the output follows the writer's serializeNulls setting.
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
        longAdapter.toJson(writer, value.memorySize)
        writer.name("free_memory")
        longAdapter.toJson(writer, value.freeMemory)
        writer.name("low_memory")
        lowMemoryAdapter.toJson(writer, value.lowMemory)
        writer.name("simulator")
        simulatorAdapter.toJson(writer, value.simulator)
        writer.name("screen_density")
        screenDensityAdapter.toJson(writer, value.screenDensity)
        writer.name("screen_dpi")
        stringAdapter.toJson(writer, value.screenDpi)
        writer.name("screen_resolution")
        stringAdapter.toJson(writer, value.screenResolution)
        writer.endObject()
    }
}
