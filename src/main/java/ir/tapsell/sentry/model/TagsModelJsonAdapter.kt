/*
 * Reads and writes TagsModel as a flat JSON object with nine keys. fromJson matches each key to
 * its position in options and decodes it with the string, Int or Boolean adapter. It also clears
 * one bit per field in mask0. When every key was seen, the primary constructor builds the result.
 * Otherwise a default-argument constructor, found by reflection and cached in constructorRef,
 * receives the mask. toJson writes all nine keys in the same order.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.sentry.MoshiAdapters
import java.lang.reflect.Constructor

public class TagsModelJsonAdapter(moshi: Moshi) : JsonAdapter<TagsModel>() {
  /**
   * The order matters because selectName returns the index in this list, and each index must match
   * its branch and mask bit in fromJson. "os.rooted" is matched as one literal name, not a nested
   * path.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("brand", "app",
      "engine", "targetSDKVersion", "minSDKVersion", "environment", "level", "os", "os.rooted")

  private val stringAdapter: JsonAdapter<String?> = MoshiAdapters.adapter(moshi,
      String::class.java, "brand", "moshi.adapter(String::cl\u2026     emptySet(), \"brand\")")

  private val integerAdapter: JsonAdapter<Int?> = MoshiAdapters.adapter(moshi,
      Int::class.javaObjectType, "targetSDKVersion",
      "moshi.adapter(Int::class\u2026et(), \"targetSDKVersion\")")

  private val booleanAdapter: JsonAdapter<Boolean?> = MoshiAdapters.adapter(moshi,
      Boolean::class.javaObjectType, "rooted",
      "moshi.adapter(Boolean::c\u2026pe, emptySet(), \"rooted\")")

  /**
   * This is filled on first use without locking. Concurrent first calls may each look up the
   * constructor, and the last write stays.
   */
  @Volatile
  private var constructorRef: Constructor<TagsModel>? = null

  override fun toString(): String = "GeneratedJsonAdapter(TagsModel)"

  override fun fromJson(reader: JsonReader): TagsModel {
    var brand: String? = null
    var packageName: String? = null
    var engineName: String? = null
    var targetSDKVersion: Int? = null
    var minSDKVersion: Int? = null
    var environment: String? = null
    var level: String? = null
    var os: String? = null
    var rooted: Boolean? = null
    // Starts with every bit set. Bit n is cleared when the key at options index n is read, so any
    // bits left set mark fields the constructor must default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A repeated key is decoded again and overwrites the earlier value. An explicit JSON
          // null still clears the bit and is passed as null.
          brand = stringAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          packageName = stringAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          engineName = stringAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          targetSDKVersion = integerAdapter.fromJson(reader)
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          minSDKVersion = integerAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          environment = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          level = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          os = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          rooted = booleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x100.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0x1ff covers the nine low bits. For example, input with only "brand" and "os" clears bits 0
    // and 7. mask0 then differs from 0x1ff.inv(), so the reflective path runs with bits 1 to 6 and
    // bit 8 still set.
    return if (mask0 == 0x1ff.inv()) {
      TagsModel(
          brand = brand,
          packageName = packageName,
          engineName = engineName,
          targetSDKVersion = targetSDKVersion,
          minSDKVersion = minSDKVersion,
          environment = environment,
          level = level,
          os = os,
          rooted = rooted
      )
    } else {
      // The parameter types mirror the nine properties in declaration order, followed by the Int
      // mask and the marker. The lookup needs this exact list to find the default-argument
      // constructor.
      val localConstructor = this.constructorRef ?:
          TagsModel::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java,
          Int::class.javaObjectType, Int::class.javaObjectType, String::class.java,
          String::class.java, String::class.java, Boolean::class.javaObjectType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
              it }
      localConstructor.newInstance(
          brand,
          packageName,
          engineName,
          targetSDKVersion,
          minSDKVersion,
          environment,
          level,
          os,
          rooted,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: TagsModel?) {
    // Only non-null values are accepted here; output for a null TagsModel needs the adapter
    // wrapped with nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Every one of the nine names is written in options order, whatever its value. How a null
    // value is emitted is left to the value adapter and the writer.
    writer.name("brand")
    stringAdapter.toJson(writer, value.brand)
    writer.name("app")
    stringAdapter.toJson(writer, value.packageName)
    writer.name("engine")
    stringAdapter.toJson(writer, value.engineName)
    writer.name("targetSDKVersion")
    integerAdapter.toJson(writer, value.targetSDKVersion)
    writer.name("minSDKVersion")
    integerAdapter.toJson(writer, value.minSDKVersion)
    writer.name("environment")
    stringAdapter.toJson(writer, value.environment)
    writer.name("level")
    stringAdapter.toJson(writer, value.level)
    writer.name("os")
    stringAdapter.toJson(writer, value.os)
    writer.name("os.rooted")
    booleanAdapter.toJson(writer, value.rooted)
    writer.endObject()
  }
}
