/*
 * Converts ExceptionModel to and from a JSON object with keys type, value, module and stacktrace,
 * passing strings to a shared String adapter and the stack trace to the StackTraceModel adapter.
 * While reading, a bit mask records which keys appeared. If any key is missing, the object is
 * built through Kotlin's default-argument constructor, which is looked up once by reflection and
 * then cached.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ExceptionModelJsonAdapter(moshi: Moshi) : JsonAdapter<ExceptionModel>() {

  /**
   * The index order here sets the selectName results 0–3 handled in fromJson, and so the mask bit
   * each key clears.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "value", "module",
      "stacktrace")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "type")

  private val stackTraceAdapter: JsonAdapter<StackTraceModel?> =
      moshi.adapter(StackTraceModel::class.java, emptySet(), "stacktrace")

  /**
   * Filled lazily on the first partial object. Concurrent first reads may each look it up, and
   * either result works.
   */
  @Volatile
  private var constructorRef: Constructor<ExceptionModel>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ExceptionModel").append(')')
  }

  override fun fromJson(reader: JsonReader): ExceptionModel {
    // All bits start set, and each key found clears its bit (type 1, value 2, module 4, stacktrace
    // 8). A bit still set means that parameter takes its default.
    var mask = -1
    reader.beginObject()
    var type: String? = null
    var value: String? = null
    var module: String? = null
    var stacktrace: StackTraceModel? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped along with their values.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          type = stringAdapter.fromJson(reader)
          mask = mask and (1.inv() and 0xffffffff.toInt())
        }
        1 -> {
          value = stringAdapter.fromJson(reader)
          mask = mask and (2.inv() and 0xffffffff.toInt())
        }
        2 -> {
          module = stringAdapter.fromJson(reader)
          mask = mask and (4.inv() and 0xffffffff.toInt())
        }
        3 -> {
          stacktrace = stackTraceAdapter.fromJson(reader)
          mask = mask and (8.inv() and 0xffffffff.toInt())
        }
      }
    }
    reader.endObject()
    // -16 means all four low bits were cleared. For example, only type and stacktrace give -1 & ~1
    // & ~8 = -10, so value and module take their declared defaults.
    if (mask == -16) {
      return ExceptionModel(
          type = type,
          value = value,
          module = module,
          stacktrace = stacktrace
      )
    } else {
      val localConstructor: Constructor<ExceptionModel>? = this.constructorRef
      val constructor: Constructor<ExceptionModel> = run {
          localConstructor ?: ExceptionModel::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, String::class.java, StackTraceModel::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it
          }
      }
      return constructor.newInstance(
          type,
          value,
          module,
          stacktrace,
          mask,
           null)
    }
  }

  override fun toJson(writer: JsonWriter, value: ExceptionModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("value")
    stringAdapter.toJson(writer, value.value)
    writer.name("module")
    stringAdapter.toJson(writer, value.module)
    writer.name("stacktrace")
    stackTraceAdapter.toJson(writer, value.stacktrace)
    writer.endObject()
  }
}
