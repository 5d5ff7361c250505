/*
 * Reports a log entry or exception to a Sentry envelope endpoint. sendEvent gathers device, app,
 * OS and user details through the injected SentryHeaderBuilder, maps the log level and flattens
 * the throwable's cause chain into exception items. It then hands the event and two headers to
 * sendEnvelope. sendEnvelope serializes the three parts with Moshi adapters, posts them through
 * client on the IO dispatcher, and returns the outcome as a Result instead of throwing. client
 * must be assigned before any send.
 */
package ir.tapsell.mediation.sentry.internal

import com.squareup.moshi.JsonAdapter
import ir.tapsell.mediation.core.gdpr.PrivacySettingsProvider
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.log.LogLevel
import ir.tapsell.mediation.core.internal.platform
import ir.tapsell.mediation.core.moshi.TapsellMoshi
import ir.tapsell.mediation.core.network.ServiceGenerator
import ir.tapsell.mediation.sentry.model.Header1Model
import ir.tapsell.mediation.sentry.model.Header2Model
import ir.tapsell.mediation.sentry.model.SentryEventModel
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class SentryReporter(
    val moshi: TapsellMoshi,
    val serviceGenerator: ServiceGenerator,
    private val headerBuilder: SentryHeaderBuilder,
    private val config: SentryConfig
) {

    /**
     * The adapters are created once per reporter and reused for every envelope, so each send only
     * serializes.
     */
    private val header1Adapter: JsonAdapter<Header1Model> = moshi.adapter(Header1Model::class.java)
    private val header2Adapter: JsonAdapter<Header2Model> =
        moshi.adapter(Header2Model::class.java)
    private val eventAdapter = moshi.adapter(SentryEventModel::class.java)

    /**
     * If this is still unassigned when sendEnvelope reads it, Kotlin throws
     * UninitializedPropertyAccessException, which runCatching there turns into a failed Result.
     */
    lateinit var client: SentryService

    suspend fun sendEvent(
        message: String?,
        logLevel: LogLevel,
        customData: Map<String, Any?>,
        throwable: Throwable?
    ): Result<Unit> {
        val envelopeUrl = config.envelopeUrl
        // The first header is rebuilt by the builder on every call, while the second is a default
        // Header2Model with no per-event data.
        val header1 = headerBuilder.buildHeader1()
        val header2 = Header2Model()

        // The message falls back through three sources. With message null and a throwable whose
        // own message is null but whose cause says "timeout", the result is "timeout". If all
        // three are null, the event carries an empty string, never null.
        val eventMessage = message ?: throwable?.message ?: throwable?.cause?.message ?: ""

        val event = SentryEventModel(
            platform = "android",
            level = when (logLevel) {
                // DEBUG and VERBOSE both collapse to "debug". The same mapping is repeated below
                // for the level tag, and the two must be kept in step.
                LogLevel.FATAL -> "fatal"
                LogLevel.ERROR -> "error"
                LogLevel.WARNING -> "warning"
                LogLevel.INFO -> "info"
                LogLevel.DEBUG, LogLevel.VERBOSE -> "debug"
            },
            release = "1.4.0-alpha04",
            tags = SentryEventModel.TagsModel(
                brand = headerBuilder.deviceInfoHelper.getDeviceBrand(),
                packageName = headerBuilder.context.applicationContext.packageName,
                engine = platform().name,
                targetSdkVersion = headerBuilder.applicationInfoHelper.getApplicationTargetSDKVersion(),
                minSdkVersion = headerBuilder.applicationInfoHelper.getApplicationMinSDKVersion(),
                level = when (logLevel) {
                    LogLevel.FATAL -> "fatal"
                    LogLevel.ERROR -> "error"
                    LogLevel.WARNING -> "warning"
                    LogLevel.INFO -> "info"
                    LogLevel.DEBUG, LogLevel.VERBOSE -> "debug"
                },
                os = headerBuilder.deviceInfoHelper.getOSVersion()
            ),
            message = eventMessage,
            modules = SentryEventModel.ModulesModel(
                tapsellVersion = "1.4.0-alpha04"
            ),
            extra = customData,
            exception = throwable?.let { root ->
                // The throwable itself followed by at most four of its causes
                val chain = arrayListOf(root)
                var cause = root.cause
                // The size check caps the list at five entries, which also ends the loop if a
                // cause chain refers back to itself. For example, a chain seven deep yields the
                // root and its next four causes, and the last two are dropped.
                while (cause != null && chain.size < 5) {
                    chain.add(cause)
                    cause = cause.cause
                }
                // Each throwable becomes one item, outermost first, with its canonical class name,
                // its message, a null third value and every stack frame converted in order.
                SentryEventModel.ExceptionModel(
                    chain.map { ex ->
                        SentryEventModel.ExceptionModel.Item(
                            ex.javaClass.canonicalName,
                            ex.message,
                            null,
                            SentryEventModel.ExceptionModel.Item.StackTraceModel(
                                ex.stackTrace.map {
                                    SentryEventModel.ExceptionModel.Item.StackTraceModel.FrameModel(
                                        it.fileName,
                                        it.className,
                                        // Frames of the SDK's own classes count as in-app
                                        it.className.startsWith("ir.tapsell.mediation"),
                                        it.methodName,
                                        it.lineNumber
                                    )
                                }
                            )
                        )
                    }
                )
            },
            contexts = SentryEventModel.ContextModel(
                os = SentryEventModel.ContextModel.OsModel(
                    name = "Android",
                    version = headerBuilder.deviceInfoHelper.getOSVersion(),
                    versionCode = headerBuilder.deviceInfoHelper.getOSVersionCode(),
                    rooted = headerBuilder.deviceInfoHelper.isRooted()
                ),
                user = SentryEventModel.UserModel(
                    consentStatus = PrivacySettingsProvider.getUserConsentStatus().toString(),
                    advertisingId = headerBuilder.googleServicesHelper.getAdvertisingInfo()?.id
                        .takeIf { PrivacySettingsProvider.isUserConsentApproved() },
                    androidId = headerBuilder.androidIdHelper.androidId
                        .takeIf { PrivacySettingsProvider.isUserConsentApproved() }
                ),
                app = SentryEventModel.ContextModel.AppModel(
                    name = headerBuilder.applicationInfoHelper.label(),
                    versionName = headerBuilder.applicationInfoHelper.getApplicationVersion(),
                    packageName = headerBuilder.applicationInfoHelper.packagee(),
                    versionCode = headerBuilder.applicationInfoHelper.getApplicationVersionCode(),
                    minSdk = headerBuilder.applicationInfoHelper.getApplicationMinSDKVersion(),
                    targetSdk = headerBuilder.applicationInfoHelper.getApplicationTargetSDKVersion()
                ),
                device = SentryEventModel.ContextModel.DeviceModel(
                    brand = headerBuilder.deviceInfoHelper.getDeviceBrand(),
                    manufacturer = headerBuilder.deviceInfoHelper.getDeviceManufacturer(),
                    model = headerBuilder.deviceInfoHelper.getDeviceModel(),
                    family = headerBuilder.deviceInfoHelper.getDeviceModel()?.uppercase(Locale.ENGLISH),
                    lowMemory = headerBuilder.memoryInfoCollector.memoryInfoHolder.value?.lowMemory,
                    freeMemory = headerBuilder.memoryInfoCollector.memoryInfoHolder.value?.free,
                    memorySize = headerBuilder.memoryInfoCollector.memoryInfoHolder.value?.total,
                    architecture = headerBuilder.deviceInfoHelper.getProcessorArchitecture(),
                    screenDpi = null,
                    simulator = EmulatorDetector.isEmulator(),
                    orientation = headerBuilder.deviceInfoHelper.getScreenOrientation(),
                    screenResolution = headerBuilder.memoryInfoCollector.screenHelper.getScreenSize().let { "${it.x}*${it.y}" },
                    screenDensity = headerBuilder.deviceInfoHelper.getScreenDensity()
                )
            )

        )
        // The advertising ID and Android ID above are set only when PrivacySettingsProvider
        // reports approved consent, and are null otherwise. The consent status string is always
        // sent.
        return sendEnvelope(
            envelopeUrl,
            header1,
            header2,
            event
        )
    }

    /**
     * This is public, so a prebuilt event can be sent with explicit headers. Switching to
     * Dispatchers.IO keeps serialization and the network call off the caller's thread.
     */
    suspend fun sendEnvelope(
        envelopeUrl: String,
        header1: Header1Model,
        header2: Header2Model,
        event: SentryEventModel
    ): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            // An envelope is newline-delimited. trimIndent strips the shared indentation so that
            // header1, header2 and the event each sit on their own line. Moshi's default output is
            // single-line JSON, so no part is split across lines.
            val requestBody = """
                        ${header1Adapter.toJson(header1)}
                        ${header2Adapter.toJson(header2)}
                        ${eventAdapter.toJson(event)}
                    """.trimIndent()
                .toRequestBody("application/x-sentry-envelope".toMediaTypeOrNull())
            val response = client.send(
                url = envelopeUrl,
                requestBody = requestBody
            )
            // A non-successful response becomes a TapsellException carrying the status code and
            // message, so runCatching reports it as a failure just like a network or serialization
            // error.
            if (response.isSuccessful) {
                Unit
            } else {
                throw TapsellException("Error sending sentry report: ${response.code()} - ${response.message()}")
            }
        }
    }
}
