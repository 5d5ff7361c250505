/*
 * Reads and writes UserModel as a JSON object with three keys, all handled by one string adapter.
 * fromJson skips unknown keys and clears one bit in mask0 for each known key it reads. If all
 * three keys were seen, it calls the primary constructor; otherwise it calls the cached
 * default-argument constructor with the mask. toJson writes all three keys in a fixed order.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.sentry.MoshiAdapters
import java.lang.reflect.Constructor

public class UserModelJsonAdapter(moshi: Moshi) : JsonAdapter<UserModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "AdvertisementId",
      "AndroidId")

  private val stringAdapter: JsonAdapter<String?> = MoshiAdapters.adapter(moshi,
      String::class.java, "id", "moshi.adapter(String::cl\u2026,\n      emptySet(), \"id\")")

  @Volatile
  private var constructorRef: Constructor<UserModel>? = null

  override fun toString(): String = "GeneratedJsonAdapter(UserModel)"

  override fun fromJson(reader: JsonReader): UserModel {
    var id: String? = null
    var adId: String? = null
    var androidId: String? = null
    // Bits 0 to 2 follow the options order. A repeated key overwrites its value and clears the
    // same bit again.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = stringAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          adId = stringAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          androidId = stringAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 7.inv() means all three keys appeared. For example, if only "AndroidId" was read, mask0
    // becomes 4.inv(). Bits 0 and 1 stay set, so id and adId take their declared defaults.
    return if (mask0 == 7.inv()) {
      UserModel(
          id = id,
          adId = adId,
          androidId = androidId
      )
    } else {
      // The lookup depends on the constructor's parameter order: the three strings, then the Int
      // mask and the marker. The result is cached in constructorRef so reflection runs at most
      // once per racing first call.
      val localConstructor = this.constructorRef ?:
          UserModel::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          id,
          adId,
          androidId,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: UserModel?) {
    // Null is rejected; writing a null UserModel needs the adapter wrapped with nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("AdvertisementId")
    stringAdapter.toJson(writer, value.adId)
    writer.name("AndroidId")
    stringAdapter.toJson(writer, value.androidId)
    writer.endObject()
  }
}
