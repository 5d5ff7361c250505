/*
 * Checks which log items the handler keeps, by reading the LogStorage shared with the poster task
 * and then waiting for their envelopes. Items at or above sentryLogLevel are kept. forceNotReport
 * drops an item whatever its level, and forceReport keeps one even when both flags are set.
 * Without a level only FATAL passes, an unknown level name throws and leaves the previous level in
 * place, and enabling logging twice still forwards each item once.
 */
package ir.tapsell.mediation.sentry

import ir.tapsell.mediation.core.internal.log.LogLevel
import ir.tapsell.mediation.core.internal.log.TapsellLogger.LogItem
import ir.tapsell.mediation.core.internal.log.Tlog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SentryLogHandlerTest {
    private lateinit var host: TestHost

    @After
    fun close() = host.close()

    private fun keptMessages() = host.logStorage.logs.values.map { it.message }.toSet()

    /**
     * Waits for the envelopes of the kept items, so that no send of this test is left running.
     */
    private fun receive(count: Int) = repeat(count) { assertNotNull(host.nextEnvelope()) }

    @Test
    fun logItemAtTheLevelIsSentAsAnEvent() {
        host = TestHost(mapOf("sentryLogLevel" to "ERROR"))
        Tlog.log(
            LogItem(
                LogLevel.ERROR, "Ad request failed", IllegalStateException("no fill"),
                mapOf("zone" to "banner", "unset" to null)
            )
        )
        val event = host.nextEnvelope()!![2]
        assertEquals("Ad request failed", event["message"])
        assertEquals("error", event["level"])
        // The "unset" entry with a null value is left out of the event's extra.
        assertEquals(mapOf("zone" to "banner"), event["extra"])
        val exception = (event["exception"] as Map<*, *>)["values"] as List<*>
        // The exception type is written as the throwable's fully qualified class name.
        assertEquals("java.lang.IllegalStateException", (exception[0] as Map<*, *>)["type"])
    }

    @Test
    fun forceReportWinsOverForceNotReportWhichWinsOverTheLevel() {
        host = TestHost(mapOf("sentryLogLevel" to "WARNING"))
        Tlog.log(LogItem(LogLevel.INFO, "below"))
        Tlog.log(LogItem(LogLevel.WARNING, "at the level"))
        // FATAL is above the level, yet forceNotReport drops it.
        Tlog.log(LogItem(LogLevel.FATAL, "not reported", forceNotReport = true))
        Tlog.log(LogItem(LogLevel.VERBOSE, "forced", forceReport = true))
        // With both flags set, forceReport wins and the DEBUG item is kept.
        Tlog.log(LogItem(LogLevel.DEBUG, "forced over not", forceReport = true, forceNotReport = true))
        assertEquals(
            setOf("at the level" to LogLevel.WARNING, "forced" to LogLevel.VERBOSE, "forced over not" to LogLevel.DEBUG),
            host.logStorage.logs.values.map { it.message to it.level }.toSet()
        )
        // Three items were kept, so three envelopes are expected.
        receive(3)
    }

    @Test
    fun withoutALevelOnlyFatalItemsAreKept() {
        host = TestHost()
        Tlog.log(LogItem(LogLevel.ERROR, "error"))
        Tlog.log(LogItem(LogLevel.FATAL, "fatal"))
        // With no sentryLogLevel set, ERROR is dropped and only FATAL is kept.
        assertEquals(setOf("fatal"), keptMessages())
        receive(1)
    }

    @Test
    fun levelThatNamesNoLevelFailsAndTheLastLevelStays() {
        host = TestHost(mapOf("sentryLogLevel" to "ERROR"))
        assertThrows(IllegalArgumentException::class.java) {
            // The bad name throws from the update call itself. The lines below show ERROR still
            // applies: WARNING is dropped and ERROR kept.
            host.config.update(mapOf("sentryLogLevel" to "SEVERE"))
        }
        Tlog.log(LogItem(LogLevel.WARNING, "warning"))
        Tlog.log(LogItem(LogLevel.ERROR, "error"))
        assertEquals(setOf("error"), keptMessages())
        receive(1)
    }

    @Test
    fun loggingSwitchedOffAndOnAgainForwardsEachItemOnce() {
        host = TestHost(mapOf("sentryLogLevel" to "ERROR"))
        host.config.update(mapOf("sentryLoggingEnabled" to false))
        Tlog.log(LogItem(LogLevel.ERROR, "while off"))
        host.config.update(mapOf("sentryLoggingEnabled" to true))
        // Enabling twice in a row must not forward items twice: a double registration would leave
        // two stored entries for "while on". "while off" is not stored afterwards either.
        host.config.update(mapOf("sentryLoggingEnabled" to true))
        Tlog.log(LogItem(LogLevel.ERROR, "while on"))
        assertEquals(listOf("while on"), host.logStorage.logs.values.map { it.message })
        receive(1)
    }
}
