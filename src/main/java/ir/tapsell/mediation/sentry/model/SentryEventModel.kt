/*
 * Describes the JSON body of an error event in Sentry's format, with Moshi generating a
 * serialization adapter for each class. The top-level event nests tags, module versions, device
 * and app contexts, free-form extras and an optional exception whose items carry stack frames.
 * @Json annotations map Kotlin property names to the keys the payload uses. Non-null properties
 * must be supplied whenever an event is built.
 */
package ir.tapsell.mediation.sentry.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Values in extra go through Moshi's adapter for their runtime type, so a type Moshi has no
 * adapter for fails at serialization.
 */
@JsonClass(generateAdapter = true)
data class SentryEventModel(
    val platform: String,
    val level: String,
    val release: String,
    val tags: TagsModel,
    val message: String?,
    val modules: ModulesModel,
    val contexts: ContextModel,
    val extra: Map<String, Any?>,
    val exception: ExceptionModel?,
) {

    /**
     * Serialized as one key, Tapsell, whose value is the version string.
     */
    @JsonClass(generateAdapter = true)
    data class ModulesModel(
        @Json(name = "Tapsell") val tapsellVersion: String,
    )

    /**
     * The package name is written under the key app rather than packageName.
     */
    @JsonClass(generateAdapter = true)
    data class TagsModel(
        val brand: String?,
        @Json(name = "app") val packageName: String,
        val engine: String,
        val targetSdkVersion: Int?,
        val minSdkVersion: Int?,
        val level: String,
        val os: String?,
    )

    @JsonClass(generateAdapter = true)
    data class ExceptionModel(
        val values: List<Item>,
    ) {
        @JsonClass(generateAdapter = true)
        data class Item(
            val type: String?,
            val value: String?,
            val module: String?,
            val stacktrace: StackTraceModel,
        ) {
            @JsonClass(generateAdapter = true)
            data class StackTraceModel(
                val frames: List<FrameModel>,
            ) {
                /**
                 * Unlike its siblings this is not a data class, so frames compare by identity and
                 * have no copy.
                 */
                @JsonClass(generateAdapter = true)
                class FrameModel(
                    val filename: String?,
                    val module: String,
                    @Json(name = "in_app") val inApp: Boolean,
                    val function: String,
                    @Json(name = "lineno") val lineNumber: Int,
                )
            }
        }
    }

    @JsonClass(generateAdapter = true)
    data class ContextModel(
        val app: AppModel?,
        val os: OsModel?,
        val device: DeviceModel?,
        val user: UserModel?,
    ) {
        @JsonClass(generateAdapter = true)
        data class AppModel(
            val name: String?,
            val packageName: String?,
            val versionName: String?,
            val versionCode: Long?,
            val minSdk: Int?,
            val targetSdk: Int?,
        )

        @JsonClass(generateAdapter = true)
        data class OsModel(
            val name: String?,
            val version: String?,
            val versionCode: Int,
            val rooted: Boolean?,
        )

        /**
         * Only simulator is required; the other device fields may be null.
         */
        @JsonClass(generateAdapter = true)
        data class DeviceModel(
            val brand: String?,
            val model: String?,
            val family: String?,
            val architecture: String?,
            val manufacturer: String?,
            val orientation: String?,
            @Json(name = "memory_size") val memorySize: Long?,
            @Json(name = "free_memory") val freeMemory: Long?,
            @Json(name = "low_memory") val lowMemory: Boolean?,
            val simulator: Boolean,
            @Json(name = "screen_density") val screenDensity: Int?,
            @Json(name = "screen_dpi") val screenDpi: String?,
            @Json(name = "screen_resolution") val screenResolution: String?,
        )
    }

    /**
     * Nested in SentryEventModel rather than ContextModel, yet ContextModel.user resolves to it
     * because the enclosing class's nested types are in scope.
     */
    @JsonClass(generateAdapter = true)
    data class UserModel(
        @Json(name = "consent_status") val consentStatus: String?,
        @Json(name = "advertising_id") val advertisingId: String?,
        @Json(name = "android_id") val androidId: String?,
    )
}
