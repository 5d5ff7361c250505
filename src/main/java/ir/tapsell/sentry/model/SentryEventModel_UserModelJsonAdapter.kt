/*
 * Maps the user object, holding consent status, advertising id and Android id, to and from
 * UserModel. Unlike the other model adapters, every field here is optional: fromJson never throws
 * for a missing or null key and simply leaves that field null.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ir.tapsell.sentry.MoshiAdapterHelper

internal class SentryEventModel_UserModelJsonAdapter(moshi: Moshi) : JsonAdapter<SentryEventModel.UserModel>() {

    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of("consent_status", "advertising_id", "android_id")

    /**
     * This single String adapter handles all three fields, since each one is a nullable string.
     */
    @JvmField
    val stringAdapter: JsonAdapter<String> = MoshiAdapterHelper.adapter(moshi, String::class.java, "consentStatus",
            "moshi.adapter(String::cl\u2026tySet(), \"consentStatus\")")

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "SentryEventModel.UserModel" + ")"
    }

    override fun fromJson(reader: JsonReader): SentryEventModel.UserModel {
        var consentStatus: String? = null
        var advertisingId: String? = null
        var androidId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys are skipped and a repeated key keeps its last value, so an empty object
            // {} yields a UserModel with all three fields null.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> consentStatus = stringAdapter.fromJson(reader)
                1 -> advertisingId = stringAdapter.fromJson(reader)
                2 -> androidId = stringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return SentryEventModel.UserModel(consentStatus, advertisingId, androidId)
    }

    override fun toJson(writer: JsonWriter, value_: SentryEventModel.UserModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are always written in this fixed order, whatever order the input had.
        writer.beginObject()
        writer.name("consent_status")
        stringAdapter.toJson(writer, value_.consentStatus)
        writer.name("advertising_id")
        stringAdapter.toJson(writer, value_.advertisingId)
        writer.name("android_id")
        stringAdapter.toJson(writer, value_.androidId)
        writer.endObject()
    }
}
