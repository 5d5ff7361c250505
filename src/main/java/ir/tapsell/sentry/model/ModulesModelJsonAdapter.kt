/*
 * Converts ModulesModel to and from a JSON object whose one known key, "Tapsell", carries the
 * tapsellVersion string. fromJson walks the object's keys and records in a bit mask whether that
 * key appeared. If it did, fromJson calls the ordinary constructor. If it did not, it calls a
 * reflected Kotlin defaults constructor, so the declared default fills in. toJson writes the same
 * single key back.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * ModulesModelJsonAdapter for [ModulesModel]
 */
@Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE", "DEPRECATION")
class ModulesModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ModulesModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of(
      "Tapsell")
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "tapsellVersion")
  @Volatile
  private var constructorRef: Constructor<ModulesModel>? = null

  /**
   * The capacity of 34 is the exact length of "GeneratedJsonAdapter(ModulesModel)": 21 + 12 + 1.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("ModulesModel").append(')')
            }

  override fun fromJson(reader: JsonReader): ModulesModel {
    var tapsellVersion: String? = null
    // A set bit means "use the default". Reading "Tapsell" clears bit 0, leaving 0xfffffffe.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          tapsellVersion = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return if (mask0 == 0xfffffffe.toInt()) {
      ModulesModel(
          tapsellVersion = tapsellVersion
      )
    } else {
      // The constructor is looked up once and cached in the volatile field. Two threads racing
      // here may each do the lookup, which only repeats it.
      val localConstructor: Constructor<ModulesModel> = constructorRef ?:
          ModulesModel::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      localConstructor.newInstance(
          tapsellVersion,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ModulesModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("Tapsell")
    stringAdapter.toJson(writer, value_.tapsellVersion)
    writer.endObject()
  }
}
