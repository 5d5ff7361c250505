/*
 * Converts UserModel to and from a JSON object with three optional string keys: consent_status,
 * advertising_id and android_id. One nullable String adapter is reused for all three because they
 * share a type. No key is required, and a null or absent value simply leaves the property null, so
 * reading never fails on missing keys.
 */
package ir.tapsell.mediation.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class SentryEventModel_UserModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SentryEventModel.UserModel>() {
    /**
     * Index 0 is consent_status, 1 is advertising_id and 2 is android_id, matching the when
     * branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("consent_status",
            "advertising_id", "android_id")

    private val consentStatusAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "consentStatus")

    override fun toString(): String = StringBuilder(48)
            .append("GeneratedJsonAdapter(").append("SentryEventModel.UserModel").append(')')
            .toString()

    override fun fromJson(reader: JsonReader): SentryEventModel.UserModel {
        var consentStatus: String? = null
        var advertisingId: String? = null
        var androidId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // None of the three branches checks for null, since every property accepts it.
                0 -> consentStatus = consentStatusAdapter.fromJson(reader)
                1 -> advertisingId = consentStatusAdapter.fromJson(reader)
                2 -> androidId = consentStatusAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An empty object {} yields a UserModel whose three fields are all null.
        return SentryEventModel.UserModel(
                consentStatus = consentStatus,
                advertisingId = advertisingId,
                androidId = androidId
        )
    }

    override fun toJson(writer: JsonWriter, `value`: SentryEventModel.UserModel?) {
        if (`value` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All three names are passed to the writer in this order; whether null values are emitted
        // depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("consent_status")
        consentStatusAdapter.toJson(writer, `value`.consentStatus)
        writer.name("advertising_id")
        consentStatusAdapter.toJson(writer, `value`.advertisingId)
        writer.name("android_id")
        consentStatusAdapter.toJson(writer, `value`.androidId)
        writer.endObject()
    }
}
