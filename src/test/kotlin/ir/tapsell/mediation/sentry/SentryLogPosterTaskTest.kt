/*
 * Runs SentryLogPosterTask directly against a TestHost whose LogStorage holds one WARNING entry
 * under "stored-id". The task takes the "log-id" input, looks the entry up and posts it as an
 * event. A known id gives Success and an envelope, a missing id throws IllegalArgumentException,
 * an unknown id gives Success with no request, and a 500 reply gives Retry.
 */
package ir.tapsell.mediation.sentry

import androidx.work.Data
import androidx.work.WorkerParameters
import ir.tapsell.mediation.core.internal.log.LogLevel
import ir.tapsell.mediation.core.internal.task.CoroutineTapsellTask.TaskResult
import ir.tapsell.mediation.sentry.internal.LogStorage
import ir.tapsell.mediation.sentry.tasks.SentryLogPosterTask
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Performs the task as the core's scheduler does: constructed with its input, then performed.
 */
@RunWith(RobolectricTestRunner::class)
class SentryLogPosterTaskTest {
    private lateinit var host: TestHost

    @Before
    fun start() {
        host = TestHost()
        // Seeded before each test in the same map the component's tasks read.
        host.logStorage.logs["stored-id"] =
            LogStorage.LogEntry("stored", LogLevel.WARNING, mapOf("zone" to "native"), null)
    }

    @After
    fun close() = host.close()

    private fun perform(logId: String?): TaskResult {
        // The key is set only for a non-null id, so perform(null) passes empty input.
        val input = Data.Builder().apply { logId?.let { putString("log-id", it) } }.build()
        return runBlocking { SentryLogPosterTask(host.context, WorkerParameters(input)).perform() }
    }

    @Test
    fun postsTheStoredEntry() {
        assertEquals(TaskResult.Success, perform("stored-id"))
        val event = host.nextEnvelope(1)!![2]
        assertEquals("stored", event["message"])
        // The level name is sent in lower case.
        assertEquals("warning", event["level"])
        assertEquals(mapOf("zone" to "native"), event["extra"])
    }

    @Test(expected = IllegalArgumentException::class)
    fun withoutLogIdTheTaskFails() {
        perform(null)
    }

    @Test
    fun unknownIdIsDoneWithoutSending() {
        assertEquals(TaskResult.Success, perform("unknown-id"))
        // Nothing is posted, yet the result is Success, so an entry that is gone is not retried.
        assertEquals(0, host.server.requestCount)
    }

    @Test
    fun failedSendAsksForRetry() {
        // The queued 500 answers the next request only.
        host.server.enqueue(MockResponse().setResponseCode(500))
        assertEquals(TaskResult.Retry, perform("stored-id"))
    }
}
