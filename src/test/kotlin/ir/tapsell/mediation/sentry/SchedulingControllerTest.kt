/*
 * Drives the periodic report only through config updates on a TestHost. With a 300 ms interval,
 * reports keep arriving and carry a rising count until reporting is turned off. A later update
 * that changes only the interval is expected not to bring a report within one wait.
 */
package ir.tapsell.mediation.sentry

import ir.tapsell.mediation.core.utils.common.Time
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SchedulingControllerTest {
    private lateinit var host: TestHost

    @After
    fun close() = host.close()

    @Test
    fun reportRepeatsAtTheConfiguredIntervalUntilSwitchedOff() {
        host = TestHost(mapOf("sentryReportInterval" to Time(300, TimeUnit.MILLISECONDS)))
        host.config.update(mapOf("sentryReportEnabled" to true))
        // Index 2 is the event part of the envelope. Its counts are JSON numbers read back as
        // Double, hence 0.0, 1.0 and 2.0 for three successive runs.
        val counts = List(3) { host.nextEnvelope(5)!![2]["extra"] }
        assertEquals(listOf(0.0, 1.0, 2.0), counts.map { (it as Map<*, *>)["SentryReportCount"] })
        host.config.update(mapOf("sentryReportEnabled" to false))
        // Runs under way when the task is cancelled may still arrive; then none comes.
        var trailing = 0
        // At most two envelopes may still arrive after cancelling; a third fails the test.
        while (host.nextEnvelope(1) != null) assertTrue("still sent after cancelling", ++trailing < 3)
    }

    @Test
    fun laterConfigUpdatesKeepTheScheduledReport() {
        host = TestHost()
        host.config.update(mapOf("sentryReportEnabled" to true))
        assertNotNull(host.nextEnvelope())
        host.config.update(mapOf("sentryReportInterval" to Time(300, TimeUnit.MILLISECONDS)))
        // The first report has already arrived, and no new one follows the interval change, so the
        // re-applied schedule is expected to keep the existing periodic task rather than start
        // over at 300 ms.
        assertNull(host.nextEnvelope(1))
    }
}
