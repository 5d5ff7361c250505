/*
 * Sends one stored log entry to the reporter as a background task. It first injects its
 * dependencies from the Sentry component, then reads a log id from the task input and looks the
 * entry up in LogStorage. The send result decides the outcome: success ends the task and failure
 * asks for a retry.
 */
package ir.tapsell.mediation.sentry.tasks

import android.content.Context
import androidx.work.WorkerParameters
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.init.ComponentNotAvailableException
import ir.tapsell.mediation.core.internal.task.CoroutineTapsellTask
import ir.tapsell.mediation.core.internal.task.CoroutineTapsellTask.TaskResult
import ir.tapsell.mediation.sentry.di.SentryComponent
import ir.tapsell.mediation.sentry.internal.LogStorage
import ir.tapsell.mediation.sentry.internal.SentryReporter

class SentryLogPosterTask(
    context: Context,
    workerParameters: WorkerParameters
) : CoroutineTapsellTask("SentryLogPosterTask", context, workerParameters) {

    lateinit var logStorage: LogStorage
    lateinit var networkCourier: SentryReporter

    companion object {
        @JvmField
        var posterCounter: Int = 0
    }

    override suspend fun perform(): TaskResult {
        // This fills the lateinit fields, so it must run before logStorage or networkCourier is
        // read; if the Sentry component is absent, it throws instead.
        TapsellInternals.getComponent(SentryComponent::class.java)?.inject(this)
            ?: throw ComponentNotAvailableException("Sentry")

        // A missing id throws rather than returning Retry, because no later attempt could supply
        // it.
        val logId = inputData.getString("log-id")
            ?: throw IllegalArgumentException("no log-id found in sentry-log-poster-task")
        val logEntry =
            logStorage.logs[logId]
                ?: return TaskResult.Success // a missing log entry counts as done

        // The entry's message, level, data and throwable are passed through unchanged.
        return networkCourier.sendEvent(logEntry.message, logEntry.level, logEntry.data, logEntry.throwable)
            .fold(onSuccess = { TaskResult.Success }, onFailure = { TaskResult.Retry })
    }
}
