/*
 * Maps FrameModel to and from a JSON object with keys filename, module, in_app, function and
 * lineno. Strings go through a nullable String adapter, while in_app and lineno use primitive
 * adapters and reject an explicit JSON null. A bit mask tracks which keys were read and chooses
 * between the plain constructor and a cached reflective default-argument constructor.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class FrameModelJsonAdapter(moshi: Moshi) : JsonAdapter<FrameModel>() {

  private val options: JsonReader.Options = JsonReader.Options.of("filename", "module", "in_app",
      "function", "lineno")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "filename")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "inApp")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "lineNumber")

  @Volatile
  private var constructorRef: Constructor<FrameModel>? = null

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("FrameModel").append(')')
  }

  override fun fromJson(reader: JsonReader): FrameModel {
    var mask = -1
    var filename: String? = null
    var module: String? = null
    // These starting values never become field values. A key that is read overwrites them, and a
    // missing key leaves its mask bit set so the constructor applies its own default.
    var inApp: Boolean? = false
    var function: String? = null
    var lineNumber: Int? = 0
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          filename = stringAdapter.fromJson(reader)
          mask = mask and (1.inv() and 0xffffffff.toInt())
        }
        1 -> {
          module = stringAdapter.fromJson(reader)
          mask = mask and (2.inv() and 0xffffffff.toInt())
        }
        2 -> {
          // An explicit null for in_app throws a JsonDataException naming both the property and
          // the JSON key, rather than falling back to false.
          inApp = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("inApp",
              "in_app", reader)
          mask = mask and (4.inv() and 0xffffffff.toInt())
        }
        3 -> {
          function = stringAdapter.fromJson(reader)
          mask = mask and (8.inv() and 0xffffffff.toInt())
        }
        4 -> {
          lineNumber = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lineNumber",
              "lineno", reader)
          mask = mask and (16.inv() and 0xffffffff.toInt())
        }
      }
    }
    reader.endObject()
    // -32 means all five keys were read, which also guarantees the two !! operands hold non-null
    // values. For example, only lineno present gives -1 & ~16 = -17, so the other four fields take
    // their defaults.
    if (mask == -32) {
      return FrameModel(
          filename = filename,
          module = module,
          inApp = inApp!!,
          function = function,
          lineNumber = lineNumber!!
      )
    } else {
      val localConstructor: Constructor<FrameModel>? = this.constructorRef
      val constructor: Constructor<FrameModel> = run {
          // Two int slots follow function: the lineNumber value, then the mask.
          localConstructor ?: FrameModel::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it
          }
      }
      return constructor.newInstance(
          filename,
          module,
          inApp,
          function,
          lineNumber,
          mask,
           null)
    }
  }

  override fun toJson(writer: JsonWriter, value: FrameModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("filename")
    stringAdapter.toJson(writer, value.filename)
    writer.name("module")
    stringAdapter.toJson(writer, value.module)
    writer.name("in_app")
    booleanAdapter.toJson(writer, value.inApp)
    writer.name("function")
    stringAdapter.toJson(writer, value.function)
    writer.name("lineno")
    intAdapter.toJson(writer, value.lineNumber)
    writer.endObject()
  }
}
