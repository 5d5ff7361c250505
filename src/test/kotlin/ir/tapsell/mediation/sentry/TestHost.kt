package ir.tapsell.mediation.sentry

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.core.di.CoreComponentImpl
import ir.tapsell.mediation.core.gdpr.PrivacySettingsProvider
import ir.tapsell.mediation.core.gdpr.UserConsentStatus
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.sentry.internal.LogStorage
import ir.tapsell.mediation.sentry.internal.SentryComponentImpl
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.QueueDispatcher
import org.robolectric.RuntimeEnvironment

/**
 * Does the host's part for a test: registers a new core stand-in on Robolectric's application,
 * points its config at a MockWebServer and starts the module as the SDK core does.
 */
class TestHost(settings: Map<String, Any> = emptyMap()) {
    /**
     * The Sentry endpoint: answers with the responses a test enqueues, then with 200.
     */
    val server = MockWebServer().apply {
        (dispatcher as QueueDispatcher).setFailFast(MockResponse())
        start()
    }
    val context = RuntimeEnvironment.getApplication()
    val core = CoreComponentImpl(context)
    val config = core.tapsellConfig()
    val initializer = SentryInitializer()
    val component: SentryComponentImpl
    val logStorage get() = component.logStorageProvider.get() as LogStorage

    init {
        TapsellInternals.components.clear()
        PrivacySettingsProvider.setUserConsentStatus(UserConsentStatus.UNKNOWN)
        TapsellInternals.registerComponent("Core", CoreComponent::class.java, core)
        config.update(
            mapOf(
                "sentryEnvelopeUrl" to server.url("/api/1/envelope/").toString(),
                "sentryDsn" to server.url("/1").newBuilder().username("key").build().toString()
            ) + settings
        )
        initializer.preInitialize(context)
        initializer.postInitialize(context)
        component = initializer.sentryComponent
    }

    /**
     * The three lines of the next envelope the endpoint receives, parsed, or null when none comes.
     */
    fun nextEnvelope(seconds: Long = 10): List<Map<String, Any?>>? =
        server.takeRequest(seconds, TimeUnit.SECONDS)?.body?.readUtf8()?.lines()?.map { json.fromJson(it)!! }

    /**
     * Detaches the log handler and cancels the periodic report, so nothing of this test runs on.
     */
    fun close() {
        config.update(mapOf("sentryLoggingEnabled" to false, "sentryReportEnabled" to false))
        server.shutdown()
    }

    companion object {
        val json = Moshi.Builder().build().adapter<Map<String, Any?>>(
            Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)
        )
    }
}
