/*
 * Reads and writes the JSON object for the contexts section of the event: four nested objects
 * named app, os, device and user, each handled by its own child adapter from the Moshi instance.
 * Unlike the event-level adapter, nothing here is required. An absent or null key leaves that
 * property null, and no missing-property checks are made. Keys map to indexes through the options
 * table and unknown ones are skipped. Output always lists the four names in a fixed order.
 */
package ir.tapsell.mediation.sentry.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SentryEventModel_ContextModelJsonAdapter(moshi: Moshi) : JsonAdapter<SentryEventModel.ContextModel>() {

    /**
     * These positions 0 to 3 are the indexes matched in fromJson and must stay in this order.
     */
    val options: JsonReader.Options = JsonReader.Options.of("app", "os", "device", "user")

    val appAdapter: JsonAdapter<SentryEventModel.ContextModel.AppModel> =
            moshi.adapter(SentryEventModel.ContextModel.AppModel::class.java, emptySet(), "app")

    val osAdapter: JsonAdapter<SentryEventModel.ContextModel.OsModel> =
            moshi.adapter(SentryEventModel.ContextModel.OsModel::class.java, emptySet(), "os")

    val deviceAdapter: JsonAdapter<SentryEventModel.ContextModel.DeviceModel> =
            moshi.adapter(SentryEventModel.ContextModel.DeviceModel::class.java, emptySet(), "device")

    /**
     * User is typed as SentryEventModel.UserModel, declared at the event level rather than inside
     * ContextModel, yet it is serialized under this contexts object.
     */
    val userAdapter: JsonAdapter<SentryEventModel.UserModel> =
            moshi.adapter(SentryEventModel.UserModel::class.java, emptySet(), "user")

    override fun toString(): String {
        val sb = StringBuilder(51)
        sb.append("GeneratedJsonAdapter(").append("SentryEventModel.ContextModel").append(')')
        return sb.toString()
    }

    override fun fromJson(reader: JsonReader): SentryEventModel.ContextModel? {
        var app: SentryEventModel.ContextModel.AppModel? = null
        var os: SentryEventModel.ContextModel.OsModel? = null
        var device: SentryEventModel.ContextModel.DeviceModel? = null
        var user: SentryEventModel.UserModel? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value; -1 marks an unlisted key.
            when (reader.selectName(options)) {
                0 -> app = appAdapter.fromJson(reader)
                1 -> os = osAdapter.fromJson(reader)
                2 -> device = deviceAdapter.fromJson(reader)
                3 -> user = userAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The closing brace is consumed before construction so the parent adapter resumes at the
        // next key of the event object.
        reader.endObject()
        return SentryEventModel.ContextModel(
                app = app,
                os = os,
                device = device,
                user = user
        )
    }

    /**
     * All four names are written even when the value is null. Whether the null appears in output
     * follows the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: SentryEventModel.ContextModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("app")
        appAdapter.toJson(writer, value_.app)
        writer.name("os")
        osAdapter.toJson(writer, value_.os)
        writer.name("device")
        deviceAdapter.toJson(writer, value_.device)
        writer.name("user")
        userAdapter.toJson(writer, value_.user)
        writer.endObject()
    }
}
