/*
 * Builds and sends a periodic info-level report. Maps from each data provider of
 * ReportDataCollector are merged into one map, and a persisted report counter is added to it. The
 * result is sent through SentryReporter, and the counter goes up only when the send succeeds.
 * PeriodicOptions holds the scheduling settings for this task: a connected network, an interval
 * from the caller, a one-day flex period, the KEEP policy, a fixed task id and an attempt limit.
 */
package ir.tapsell.mediation.sentry.tasks

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.WorkerParameters
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.TapsellStorage
import ir.tapsell.mediation.core.internal.init.ComponentNotAvailableException
import ir.tapsell.mediation.core.internal.log.LogLevel
import ir.tapsell.mediation.core.internal.task.CoroutineTapsellTask
import ir.tapsell.mediation.core.internal.task.CoroutineTapsellTask.TaskResult
import ir.tapsell.mediation.core.internal.task.PeriodicTaskOptions
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.days
import ir.tapsell.mediation.sentry.di.SentryComponent
import ir.tapsell.mediation.sentry.internal.SentryReporter
import ir.tapsell.mediation.sentry.internal.ReportDataCollector
import kotlin.reflect.KClass

class SentryReportTask(
    context: Context,
    workerParameters: WorkerParameters
) : CoroutineTapsellTask("SentryReportTask", context, workerParameters) {

    lateinit var networkCourier: SentryReporter
    lateinit var reportDataCollector: ReportDataCollector
    lateinit var storage: TapsellStorage

    companion object {
        @JvmField
        var reportCounter: Int = 0
    }

    override suspend fun perform(): TaskResult {
        val component = TapsellInternals.getComponent(SentryComponent::class.java)
            ?: throw ComponentNotAvailableException("Sentry")
        component.inject(this)

        // The stored value defaults to 0 on first run. It is read before the send and written back
        // only after a success.
        val reportCount = storage.storedInt("sentry-report-count", 0)
        val providedData = reportDataCollector.dataProviders.map { it.provideData() }

        val data = mutableMapOf<String, Any?>()
        // Providers are merged in list order, so a later provider overwrites any duplicate key
        // from an earlier one.
        providedData.forEach { data.putAll(it) }
        // This is set after the merge, so it wins over any provider key with the same name.
        data["SentryReportCount"] = reportCount.get()

        return networkCourier.sendEvent(
            "Sentry Report", LogLevel.INFO, data,
            null
        ).fold(onSuccess = {
            reportCount.set(reportCount.get() + 1)
            TaskResult.Success
        }, onFailure = { TaskResult.Retry })
    }

    /**
     * The caller chooses the repeat interval, and the other scheduling settings are fixed here.
     */
    class PeriodicOptions(val interval: Time) : PeriodicTaskOptions() {

        /**
         * network type of the work that this task is going to do
         */
        override fun networkType(): NetworkType {
            return NetworkType.CONNECTED
        }

        override fun task(): KClass<SentryReportTask> {
            return SentryReportTask::class
        }

        override fun repeatInterval(): Time {
            return interval
        }

        override fun existingWorkPolicy(): ExistingPeriodicWorkPolicy {
            // KEEP leaves already-scheduled periodic work with the same unique name in place, so
            // rescheduling with a new interval does not replace it.
            return ExistingPeriodicWorkPolicy.KEEP
        }

        /**
         * this method returns task id.
         */
        override fun taskId(): String {
            return "tapsell_sentry_report"
        }

        override fun flexibilityTime(): Time {
            // The one-day flex lets the run happen anywhere within the last day of each interval.
            return days(1L)
        }

        override fun maxAttemptsCount(): Int {
            return 3
        }

    }
}
