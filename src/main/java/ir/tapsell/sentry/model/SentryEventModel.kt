/*
 * Builds the JSON body of a Sentry event as nested immutable data classes, each serialized by a
 * Moshi adapter generated at compile time. Keys default to the Kotlin property name as written,
 * such as "packageName" or "versionCode", unless a @Json name overrides them.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * When parsing, the generated adapter rejects a missing or null value for non-null properties such
 * as platform, tags or extra; nullable ones like message may be absent.
 */
@JsonClass(generateAdapter = true)
internal data class SentryEventModel(
    val platform: String,
    val level: String,
    val release: String,
    val tags: TagsModel,
    val message: String?,
    val modules: ModulesModel,
    val contexts: ContextModel,
    val extra: Map<String, Any>,
    val exception: List<ExceptionModel>?,
) {

    /**
     * Only stacktrace is required; type, value and module may be null.
     */
    @JsonClass(generateAdapter = true)
    internal data class ExceptionModel(
        val type: String?,
        val value: String?,
        val module: String?,
        val stacktrace: StackTraceModel
    ) {

        /**
         * frames must be present but may be an empty list.
         */
        @JsonClass(generateAdapter = true)
        internal data class StackTraceModel(
            val frames: List<FrameModel>,
        ) {

            @JsonClass(generateAdapter = true)
            internal data class FrameModel(
                val filename: String,
                val module: String,
                @Json(name = "in_app") val inApp: Boolean,
                val function: String,
                @Json(name = "lineno") val lineNumber: Int
            )

        }

    }

    /**
     * Each section is nullable, so an event can carry any subset of them.
     */
    @JsonClass(generateAdapter = true)
    internal data class ContextModel(
        val app: AppModel?,
        val os: OsModel?,
        val device: DeviceModel?,
        val user: UserModel?,
    ) {

        @JsonClass(generateAdapter = true)
        internal data class AppModel(
            val name: String?,
            val packageName: String?,
            val versionName: String?,
            val versionCode: Long?,
            val minSdk: Int?,
            val targetSdk: Int?,
        )

        /**
         * versionCode is the only non-null field here.
         */
        @JsonClass(generateAdapter = true)
        internal data class OsModel(
            val name: String?,
            val version: String?,
            val versionCode: Int,
            val rooted: Boolean?,
        )

        /**
         * simulator is the only non-null field here.
         */
        @JsonClass(generateAdapter = true)
        internal data class DeviceModel(
            val brand: String?,
            val model: String?,
            val family: String?,
            val architecture: String?,
            val manufacturer: String?,
            val orientation: String?,
            @Json(name = "memory_size") val memorySize: Long?,
            @Json(name = "free_memory") val freeMemory: Long?,
            @Json(name = "low_memory") val lowMemory: Boolean?,
            @Json(name = "simulator") val simulator: Boolean,
            @Json(name = "screen_density") val screenDensity: Int?,
            @Json(name = "screen_dpi") val screenDpi: String?,
            @Json(name = "screen_resolution") val screenResolution: String?,
        )

    }

    /**
     * Declared at event level, yet ContextModel's user field refers to it.
     */
    @JsonClass(generateAdapter = true)
    internal data class UserModel(
        @Json(name = "consent_status") val consentStatus: String?,
        @Json(name = "advertising_id") val advertisingId: String?,
        @Json(name = "android_id") val androidId: String?
    )

    /**
     * The version string is written under the key "Tapsell".
     */
    @JsonClass(generateAdapter = true)
    internal data class ModulesModel(
        @Json(name = "Tapsell") val tapsellVersion: String,
    )

    /**
     * packageName is written under the key "app". This level is set apart from the root's level,
     * so a builder fills both.
     */
    @JsonClass(generateAdapter = true)
    internal data class TagsModel(
        val brand: String?,
        @Json(name = "app") val packageName: String,
        val engine: String,
        val targetSdkVersion: Int?,
        val minSdkVersion: Int?,
        val level: String,
        val os: String?
    )
}
