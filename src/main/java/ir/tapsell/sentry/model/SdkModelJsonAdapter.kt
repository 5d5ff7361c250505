/*
 * Maps SdkModel to and from a JSON object with the keys "versionName", "versionCode" and "engine".
 * The "engine" key feeds the engineName property. fromJson clears one bit of mask0 for each
 * recognized key and calls the primary constructor only when all three bits are cleared. Otherwise
 * a reflected defaults constructor, cached in constructorRef, fills the unread properties from
 * their declared defaults. stringAdapter serves both string fields.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE", "DEPRECATION")
internal class SdkModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SdkModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("versionName", "versionCode",
      "engine")
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "versionName")
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "versionCode")
  @Volatile
  private var constructorRef: Constructor<SdkModel>? = null

  /**
   * The capacity of 30 is 21 for "GeneratedJsonAdapter(", plus 8 for "SdkModel", plus 1 for ")".
   */
  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("SdkModel").append(')')
        }

  override fun fromJson(reader: JsonReader): SdkModel {
    var versionName: String? = null
    var versionCode: Int = 0
    var engineName: String? = null
    // For example, {"versionName":"1.0","engine":"x"} clears bits 0 and 2, giving 0xfffffffa, so
    // versionCode takes its default through the reflected path.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          versionName = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // Only versionCode rejects a JSON null, because its property is a non-null Int. The
          // string fields accept null.
          versionCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("versionCode",
              "versionCode", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          engineName = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 is -1 with bits 0, 1 and 2 cleared, one per constructor parameter.
    return if (mask0 == 0xfffffff8.toInt()) {
      SdkModel(
          versionName = versionName,
          versionCode = versionCode,
          engineName = engineName
      )
    } else {
      val localConstructor: Constructor<SdkModel> = constructorRef ?:
          SdkModel::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          constructorRef = it }
      // The mask tells the synthetic constructor which parameters to replace with defaults. The
      // trailing null fills the marker parameter.
      localConstructor.newInstance(
          versionName,
          versionCode,
          engineName,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: SdkModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("versionName")
    stringAdapter.toJson(writer, value_.versionName)
    writer.name("versionCode")
    intAdapter.toJson(writer, value_.versionCode)
    writer.name("engine")
    stringAdapter.toJson(writer, value_.engineName)
    writer.endObject()
  }
}
