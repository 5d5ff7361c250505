/*
 * Converts Header2Model to and from JSON with Moshi, using one string adapter for both fields.
 * Reading records in a bitmask which keys appeared. When both are present it calls the constructor
 * directly; otherwise it uses the Kotlin default-arguments constructor, found once by reflection
 * and cached, so absent fields take their declared defaults.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class Header2ModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Header2Model>() {
    private val options: JsonReader.Options =
            JsonReader.Options.of("type", "content_type")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "type")

    /**
     * Volatile so a constructor looked up on one thread is seen by others; a race only repeats the
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Header2Model>? = null

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("Header2Model").append(')')
    }

    override fun fromJson(reader: JsonReader): Header2Model {
        var type: String? = null
        var contentType: String? = null
        // All bits set means every defaulted parameter is still missing; bit 0 stands for type and
        // bit 1 for contentType.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    type = this.stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("type", "type", reader)

                    mask = mask and 0x0000_0001.inv()
                }
                1 -> {
                    contentType = this.stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("contentType", "content_type", reader)

                    mask = mask and 0x0000_0002.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Seeing both keys clears bits 0 and 1, giving 0xFFFFFFFC; if only type is present, the
        // mask stays 0xFFFFFFFE and the else branch runs.
        return if (mask == 0xFFFF_FFFC.toInt()) {
            // All parameters with defaults are present.
            Header2Model(
                    type = type!!,
                    contentType = contentType!!
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Header2Model> = this.constructorRef
                    ?: Header2Model::class.java.getDeclaredConstructor(
                            String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            // Absent fields are passed as null, and their still-set mask bit makes the constructor
            // apply the default, so {"type":"x"} yields contentType application/json; the final
            // null fills the marker parameter.
            localConstructor.newInstance(type, contentType, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: Header2Model?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("content_type")
        stringAdapter.toJson(writer, value.contentType)
        writer.endObject()
    }
}
