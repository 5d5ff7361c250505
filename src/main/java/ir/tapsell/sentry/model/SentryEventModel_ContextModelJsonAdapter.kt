/*
 * Reads and writes the contexts object of an event, which holds app, os, device and user sections,
 * each handled by its own Moshi adapter created in the constructor. Unlike the event adapter,
 * every section here is optional. fromJson leaves an absent key as null and never raises a
 * missing-property error. toJson writes all four keys in a fixed order whatever their values.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class SentryEventModel_ContextModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<SentryEventModel.ContextModel>() {
    /**
     * Indices 0 to 3 map to the when branches in fromJson in this order, so the two must change
     * together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("app", "os", "device", "user")

    private val appAdapter: JsonAdapter<SentryEventModel.ContextModel.AppModel> = 
        moshi.adapter(SentryEventModel.ContextModel.AppModel::class.java, emptySet(), "app")
    private val osAdapter: JsonAdapter<SentryEventModel.ContextModel.OsModel> =
        moshi.adapter(SentryEventModel.ContextModel.OsModel::class.java, emptySet(), "os")
    private val deviceAdapter: JsonAdapter<SentryEventModel.ContextModel.DeviceModel> =
        moshi.adapter(SentryEventModel.ContextModel.DeviceModel::class.java, emptySet(), "device")
    /**
     * The user section uses the top-level SentryEventModel.UserModel type, not a type nested in
     * ContextModel.
     */
    private val userAdapter: JsonAdapter<SentryEventModel.UserModel> =
        moshi.adapter(SentryEventModel.UserModel::class.java, emptySet(), "user")

    /**
     * The capacity 51 is the exact length: 21 for the prefix, 29 for the type name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(").append("SentryEventModel.ContextModel")
        append(')')
    }

    override fun fromJson(reader: JsonReader): SentryEventModel.ContextModel {
        var app: SentryEventModel.ContextModel.AppModel? = null
        var os: SentryEventModel.ContextModel.OsModel? = null
        var device: SentryEventModel.ContextModel.DeviceModel? = null
        var user: SentryEventModel.UserModel? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped whole, so {"app":{...},"gpu":{...}} yields a
            // model with only app set and os, device and user left null.
            when (reader.selectName(options)) {
                0 -> app = appAdapter.fromJson(reader)
                1 -> os = osAdapter.fromJson(reader)
                2 -> device = deviceAdapter.fromJson(reader)
                3 -> user = userAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SentryEventModel.ContextModel(app = app, os = os, device = device, user = user)
    }

    override fun toJson(writer: JsonWriter, value: SentryEventModel.ContextModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("app")
        appAdapter.toJson(writer, value.app)
        writer.name("os")
        osAdapter.toJson(writer, value.os)
        writer.name("device")
        deviceAdapter.toJson(writer, value.device)
        writer.name("user")
        userAdapter.toJson(writer, value.user)
        writer.endObject()
    }
}
