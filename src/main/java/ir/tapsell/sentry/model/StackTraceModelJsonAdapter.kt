/*
 * Converts StackTraceModel to and from a JSON object with a single "frames" key. fromJson passes
 * the frames value to framesAdapter and records in a bit mask whether the key appeared. toJson
 * writes the key back through the same adapter. A reflective constructor is looked up only when
 * the key is absent, and it is kept in constructorRef for later calls.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class StackTraceModelJsonAdapter(moshi: Moshi) : JsonAdapter<StackTraceModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("frames")

  private val framesAdapter: JsonAdapter<List<FrameModel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FrameModel::class.java),
      emptySet(), "frames")

  @Volatile
  private var constructorRef: Constructor<StackTraceModel>? = null

  override fun toString(): String = "GeneratedJsonAdapter(StackTraceModel)"

  override fun fromJson(reader: JsonReader): StackTraceModel {
    var frames: List<FrameModel>? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          frames = framesAdapter.fromJson(reader)
          // Clearing bit 0 marks frames as present, even when its JSON value was null.
          mask0 = mask0 and 1.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // When frames was read, mask0 is -1 with bit 0 cleared, which equals 1.inv(), so the plain
    // constructor runs. Otherwise the default-argument constructor receives the mask with bit 0
    // still set, so frames takes its declared default.
    return if (mask0 == 1.inv()) {
      StackTraceModel(frames)
    } else {
      val localConstructor = this.constructorRef ?:
          StackTraceModel::class.java.getDeclaredConstructor(List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      localConstructor.newInstance(
          frames,
          mask0,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value: StackTraceModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("frames")
    framesAdapter.toJson(writer, value.frames)
    writer.endObject()
  }
}
