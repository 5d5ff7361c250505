/*
 * Maps OSModel to and from a JSON object with the keys "name", "version", "sdkVersion" and
 * "rooted". fromJson matches each key by its index in options and decodes the value with the
 * adapter for that property's type. It then clears that key's bit in mask0. Unknown keys are
 * skipped. After the object ends, the mask picks the plain constructor when all four keys were
 * read, and otherwise a cached reflected constructor that lets Kotlin apply defaults for the rest.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE", "DEPRECATION")
internal class OSModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OSModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "version",
      "sdkVersion", "rooted")
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "name")
  /**
   * This adapter is for the non-null Int, so a JSON null for sdkVersion is rejected in fromJson
   * rather than turned into 0.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "sdkVersion")
  private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "rooted")
  @Volatile
  private var constructorRef: Constructor<OSModel>? = null

  /**
   * The capacity of 29 is the exact length of "GeneratedJsonAdapter(OSModel)": 21 + 7 + 1.
   */
  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("OSModel").append(')')
        }

  @Suppress("MagicNumber")
  override fun fromJson(reader: JsonReader): OSModel {
    var name: String? = null
    var version: String? = null
    var sdkVersion: Int = 0
    var rooted: Boolean? = null
    // A set bit i means parameter i was not read. For example, {"name":"Android","rooted":true}
    // clears bits 0 and 3, leaving 0xfffffff6, which fails the all-read test below.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key is decoded again and overwrites the earlier value, and its bit is cleared a
      // second time with no further effect.
      when (reader.selectName(options)) {
        0 -> {
          name = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          version = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // An explicit null throws an exception that names the property, the key and the reader
          // path. A missing key instead falls back to the default of 0.
          sdkVersion = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sdkVersion",
              "sdkVersion", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          rooted = booleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff0 means bits 0 to 3, one per constructor parameter, were all cleared.
    return if (mask0 == 0xfffffff0.toInt()) {
      OSModel(
          name = name,
          version = version,
          sdkVersion = sdkVersion,
          rooted = rooted
      )
    } else {
      // The arguments are the four properties, the mask and the marker type. The marker value
      // passed is null.
      val localConstructor: Constructor<OSModel> = constructorRef ?:
          OSModel::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      localConstructor.newInstance(
          name,
          version,
          sdkVersion,
          rooted,
          mask0,
          null
      )
    }
  }

  /**
   * Null properties are handed to the writer, which by Moshi's default drops a name with a null
   * value unless serializeNulls is on.
   */
  override fun toJson(writer: JsonWriter, value_: OSModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("version")
    stringAdapter.toJson(writer, value_.version)
    writer.name("sdkVersion")
    intAdapter.toJson(writer, value_.sdkVersion)
    writer.name("rooted")
    booleanAdapter.toJson(writer, value_.rooted)
    writer.endObject()
  }
}
