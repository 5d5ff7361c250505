package ir.tapsell.mediation.sentry.tasks

import android.content.Context
import androidx.work.WorkerParameters
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.TapsellStorage
import ir.tapsell.mediation.core.internal.init.ComponentNotAvailableException
import ir.tapsell.mediation.core.internal.log.LogLevel
import ir.tapsell.mediation.core.internal.task.CoroutineTapsellTask
import ir.tapsell.mediation.core.internal.task.CoroutineTapsellTask.TaskResult
import ir.tapsell.mediation.sentry.di.SentryComponent
import ir.tapsell.mediation.sentry.internal.NetworkCourier
import ir.tapsell.mediation.sentry.internal.ReportDataCollector

internal class SentryReportTask(
    context: Context,
    workerParameters: WorkerParameters
) : CoroutineTapsellTask("SentryReportTask", context, workerParameters) {

    lateinit var networkCourier: NetworkCourier
    lateinit var reportDataCollector: ReportDataCollector
    lateinit var storage: TapsellStorage

    companion object {
        @JvmField
        var reportCounter: Int = 0
    }

    override suspend fun perform(): TaskResult {
        val component = TapsellInternals.getComponent(SentryComponent::class.java)
            ?: throw ComponentNotAvailableException("Sentry")
        // Injection must precede reading the lateinit fields below.
        component.inject(this)

        val reportOrdinal = storage.storedInt("sentry-report-count", 0)
        val dataProviders = reportDataCollector.dataProviders
        val map = dataProviders.map { it.provideData() }

        val data = mutableMapOf<String, Any?>()
        // On duplicate keys, later providers overwrite earlier ones.
        map.forEach { data.putAll(it) }
        // Set after the merge, so it replaces any provider key of the same name. The stored count
        // advances only after a successful send, so retries repeat it: stored 3 is sent as 3, then
        // becomes 4.
        data["SentryReportCount"] = reportOrdinal.get()

        return networkCourier.send(
            "Sentry Report", LogLevel.INFO, data,
            null
        ).fold(onSuccess = {
            reportOrdinal.set(reportOrdinal.get() + 1)
            TaskResult.Success
        }, onFailure = { TaskResult.Retry })
    }
}
