/*
 * Reads and writes ExtrasModel as a JSON object keyed "events count" and "uses Proguard", using
 * nullable boxed Int and Boolean adapters so that JSON null is accepted. Missing keys leave their
 * bits set in a mask. That mask sends construction through the cached default-argument constructor
 * instead of the plain one.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ExtrasModelJsonAdapter(moshi: Moshi) : JsonAdapter<ExtrasModel>() {

  private val options: JsonReader.Options = JsonReader.Options.of("events count", "uses Proguard")

  private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "eventsCount")

  private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "usesProguard")

  @Volatile
  private var constructorRef: Constructor<ExtrasModel>? = null

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("ExtrasModel").append(')')
  }

  override fun fromJson(reader: JsonReader): ExtrasModel {
    // Bit 1 is cleared by "events count" and bit 2 by "uses Proguard". Other keys are skipped.
    var mask = -1
    reader.beginObject()
    var eventsCount: Int? = null
    var usesProguard: Boolean? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          eventsCount = intAdapter.fromJson(reader)
          mask = mask and (1.inv() and 0xffffffff.toInt())
        }
        1 -> {
          usesProguard = booleanAdapter.fromJson(reader)
          mask = mask and (2.inv() and 0xffffffff.toInt())
        }
      }
    }
    reader.endObject()
    // -4 means both keys appeared. For example, only "events count" leaves the mask at -2, so
    // usesProguard takes its default.
    if (mask == -4) {
      return ExtrasModel(
          eventsCount = eventsCount,
          usesProguard = usesProguard
      )
    } else {
      val localConstructor: Constructor<ExtrasModel>? = this.constructorRef
      val constructor: Constructor<ExtrasModel> = run {
          // The parameter list is the two fields, then the int mask and the marker, matching the
          // arguments passed to newInstance below.
          localConstructor ?: ExtrasModel::class.java.getDeclaredConstructor(Int::class.javaObjectType,
              Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it
          }
      }
      return constructor.newInstance(
          eventsCount,
          usesProguard,
          mask,
           null)
    }
  }

  override fun toJson(writer: JsonWriter, value: ExtrasModel?) {
    if (value == null) {
      // Null input throws. Nullable fields are written through their adapters, so whether null
      // entries appear depends on the writer's serializeNulls setting.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("events count")
    intAdapter.toJson(writer, value.eventsCount)
    writer.name("uses Proguard")
    booleanAdapter.toJson(writer, value.usesProguard)
    writer.endObject()
  }
}
