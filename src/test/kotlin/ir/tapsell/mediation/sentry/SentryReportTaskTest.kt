/*
 * Covers the periodic report's content and its stored count. A report has the message "Sentry
 * Report" at info level. Its extra merges the providers' maps in registration order, with
 * SentryReportCount written last. Each provider is registered once, and the count kept in storage
 * rises only after a send succeeds.
 */
package ir.tapsell.mediation.sentry

import androidx.work.Data
import androidx.work.WorkerParameters
import ir.tapsell.mediation.core.internal.task.CoroutineTapsellTask.TaskResult
import ir.tapsell.mediation.sentry.data.SentryDataProvider
import ir.tapsell.mediation.sentry.tasks.SentryReportTask
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SentryReportTaskTest {
    private lateinit var host: TestHost

    @After
    fun close() = host.close()

    private fun provider(vararg data: Pair<String, Any>) = object : SentryDataProvider {
        override fun provideData() = mapOf(*data)
    }

    /**
     * Runs the task straight away with empty input, without going through the scheduler.
     */
    private fun performReport(): TaskResult =
        runBlocking { SentryReportTask(host.context, WorkerParameters(Data.EMPTY)).perform() }

    private fun nextExtra() = host.nextEnvelope(1)!![2]["extra"]

    @Test
    fun enabledReportSendsTheProvidersDataAndTheCount() {
        host = TestHost()
        host.component.sentry().registerDataProvider(provider("mediator" to "app"))
        host.config.update(mapOf("sentryReportEnabled" to true))
        val event = host.nextEnvelope()!![2]
        assertEquals("Sentry Report", event["message"])
        assertEquals("info", event["level"])
        // JSON numbers come back as Double, so the stored count 0 reads as 0.0.
        assertEquals(mapOf("mediator" to "app", "SentryReportCount" to 0.0), event["extra"])
    }

    @Test
    fun registeredProviderIsAddedOnceAndShowsInTheNextReport() {
        host = TestHost()
        val provider = provider("adsShown" to 3)
        assertTrue(host.component.sentry().registerDataProvider(provider))
        // The second registration of the same provider returns false and adds nothing.
        assertFalse(host.component.sentry().registerDataProvider(provider))
        performReport()
        assertEquals(mapOf("adsShown" to 3.0, "SentryReportCount" to 0.0), nextExtra())
    }

    @Test
    fun laterProvidersOverwriteEarlierOnesAndTheCountOverwritesAll() {
        host = TestHost()
        val sentry = host.component.sentry()
        sentry.registerDataProvider(provider("a" to 1, "shared" to "first", "SentryReportCount" to 99))
        sentry.registerDataProvider(provider("b" to 2, "shared" to "second"))
        performReport()
        // "shared" takes the later provider's value. The first provider's SentryReportCount of 99
        // is replaced by the stored count, 0.
        assertEquals(
            mapOf("a" to 1.0, "shared" to "second", "b" to 2.0, "SentryReportCount" to 0.0),
            nextExtra()
        )
    }

    @Test
    fun storedCountRisesOnlyAfterASuccessfulSend() {
        host = TestHost()
        host.server.enqueue(MockResponse().setResponseCode(503))
        assertEquals(TaskResult.Retry, performReport())
        assertEquals(TaskResult.Success, performReport())
        assertEquals(TaskResult.Success, performReport())
        val counts = List(3) { (nextExtra() as Map<*, *>)["SentryReportCount"] }
        // The first send gets 503 and returns Retry without counting. The second sends 0 again and
        // succeeds, so storage becomes 1. The third sends 1, so storage becomes 2, as the last
        // line reads.
        assertEquals(listOf(0.0, 0.0, 1.0), counts)
        assertEquals(2, host.core.tapsellStorage().storedInt("sentry-report-count", 0).get())
    }
}
