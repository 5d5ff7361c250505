/*
 * Checks what the module's network courier posts to the Sentry envelope endpoint, and how it
 * reports the server's answer. Each test builds a fresh TestHost, which resets consent to UNKNOWN,
 * points the config at a MockWebServer and initializes the module. close() turns logging and
 * reporting off and shuts the server down. Events go out through send, and sendAndReceive parses
 * the next request's event line into maps that at() walks.
 */
package ir.tapsell.mediation.sentry

import android.provider.Settings
import ir.tapsell.mediation.core.gdpr.PrivacySettingsProvider
import ir.tapsell.mediation.core.gdpr.UserConsentStatus
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.log.LogLevel
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SentryReporterTest {
    private lateinit var host: TestHost

    @Before
    fun start() {
        host = TestHost()
    }

    @After
    fun close() = host.close()

    /**
     * Returns the Result of sendEvent. Every call carries the extra map k=v, which the first test
     * expects back unchanged.
     */
    private fun send(message: String?, level: LogLevel = LogLevel.ERROR, throwable: Throwable? = null) =
        runBlocking { host.component.networkCourier().sendEvent(message, level, mapOf("k" to "v"), throwable) }

    private fun sendAndReceive(message: String?, level: LogLevel = LogLevel.ERROR, throwable: Throwable? = null) =
        send(message, level, throwable).let { host.nextEnvelope(1)!![2] }

    /**
     * For example, event.at("contexts", "os", "name") reads event["contexts"]["os"]["name"]. A
     * missing last key gives null, while a missing or non-map step fails the cast.
     */
    private fun Any?.at(vararg keys: String): Any? = keys.fold(this) { value, key -> (value as Map<*, *>)[key] }

    @Test
    fun eventGoesAsAnEnvelopeOfThreeLinesToTheConfiguredUrl() {
        assertTrue(send("Ad shown twice", LogLevel.WARNING).isSuccess)
        val request = host.server.takeRequest(1, TimeUnit.SECONDS)!!
        assertEquals("/api/1/envelope/", request.path)
        assertTrue(request.getHeader("Content-Type")!!.startsWith("application/x-sentry-envelope"))
        val (header1, header2, event) = request.body.readUtf8().lines().map { TestHost.json.fromJson(it)!! }
        assertEquals(host.config.getString("sentryDsn", ""), header1["dsn"])
        assertTrue((header1["event_id"] as String).matches(Regex("[0-9a-f]{32}")))
        assertEquals(mapOf("type" to "event", "content_type" to "application/json"), header2)
        assertEquals("Ad shown twice", event["message"])
        assertEquals("warning", event["level"])
        assertEquals(mapOf("k" to "v"), event["extra"])
        assertEquals("Android", event.at("contexts", "os", "name"))
        // Moshi reads untyped JSON numbers as Double, so the SDK level is compared as 35.0; lineno
        // below is compared the same way.
        assertEquals(35.0, event.at("contexts", "os", "versionCode"))
        assertEquals(host.context.packageName, event.at("contexts", "app", "packageName"))
        assertEquals(android.os.Build.MODEL, event.at("contexts", "device", "model"))
    }

    @Test
    fun levelsMapToSentryLevels() {
        // Sentry has no verbose level, so VERBOSE shares "debug" with DEBUG. Each level is also
        // expected as a tag.
        val expected = mapOf(
            LogLevel.VERBOSE to "debug", LogLevel.DEBUG to "debug", LogLevel.INFO to "info",
            LogLevel.WARNING to "warning", LogLevel.ERROR to "error", LogLevel.FATAL to "fatal"
        )
        expected.forEach { (level, name) ->
            val event = sendAndReceive("message", level)
            assertEquals(name, event["level"])
            assertEquals(name, event.at("tags", "level"))
        }
    }

    @Test
    fun messageFallsBackToTheThrowableThenItsCauseThenEmpty() {
        assertEquals("own", sendAndReceive(null, throwable = Exception("own"))["message"])
        // Exception(null, cause) has a null message of its own, so the cause's message is used.
        // With no throwable at all, the message is empty rather than null.
        assertEquals("timeout", sendAndReceive(null, throwable = Exception(null, Exception("timeout")))["message"])
        assertEquals("", sendAndReceive(null)["message"])
    }

    @Test
    fun exceptionChainIsCutAtFiveWithTheSdksFramesInApp() {
        var throwable = Exception("cause 6")
        // Wraps downward, so cause 0 is outermost and cause 6 innermost: seven exceptions, of
        // which the event keeps the first five.
        for (depth in 5 downTo 0) throwable = Exception("cause $depth", throwable)
        // Only the outermost exception gets these frames, which is why the frames are read from
        // items[0].
        throwable.stackTrace = arrayOf(
            StackTraceElement("ir.tapsell.mediation.Waterfall", "load", "Waterfall.kt", 42),
            StackTraceElement("com.example.App", "onCreate", "App.kt", 7)
        )
        val items = sendAndReceive("failed", throwable = throwable).at("exception", "values") as List<*>
        assertEquals(listOf("cause 0", "cause 1", "cause 2", "cause 3", "cause 4"), items.map { it.at("value") })
        val frames = items[0].at("stacktrace", "frames") as List<*>
        // The frame in the ir.tapsell.mediation package counts as in-app; the app's own
        // com.example frame does not.
        assertEquals(listOf(true, false), frames.map { it.at("in_app") })
        assertEquals(listOf("load", "onCreate"), frames.map { it.at("function") })
        assertEquals(42.0, frames[0].at("lineno"))
    }

    @Test
    fun idsAreSentOnlyWithApprovedConsent() {
        Settings.Secure.putString(host.context.contentResolver, Settings.Secure.ANDROID_ID, "android-id-1")
        val withoutConsent = sendAndReceive("no consent").at("contexts", "user") as Map<*, *>
        assertEquals(mapOf("consent_status" to "UNKNOWN"), withoutConsent)
        // Consent is switched on only after the first send. TestHost resets it to UNKNOWN, so it
        // does not carry over into other tests.
        PrivacySettingsProvider.setUserConsentStatus(UserConsentStatus.APPROVED)
        val withConsent = sendAndReceive("consent").at("contexts", "user") as Map<*, *>
        assertEquals("android-id-1", withConsent["android_id"])
    }

    @Test
    fun answerOutsideTwoHundredsIsAFailure() {
        // The 429 answers only the next request; later requests get the 200 the server falls back
        // to.
        host.server.enqueue(MockResponse().setResponseCode(429))
        val result = send("rate limited")
        assertFalse(result.isSuccess)
        val error = result.exceptionOrNull()
        assertTrue(error is TapsellException)
        assertTrue(error!!.message!!.contains("429"))
    }
}
