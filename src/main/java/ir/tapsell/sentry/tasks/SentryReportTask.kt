/*
 * Runs as a background task that builds one informational report from the data providers and posts
 * it through the report handler's event poster. All provider maps are merged into one map, the
 * handler's report count is added, and the returned future gets two callbacks built from the
 * handler and this task's result.
 */
package ir.tapsell.sentry.tasks

import android.content.Context

import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.WorkerParameters

import ir.tapsell.core.internal.TapsellInternals
import ir.tapsell.core.internal.init.ComponentNotAvailableException
import ir.tapsell.core.internal.log.LogLevel
import ir.tapsell.core.internal.task.BasicTapsellTask
import ir.tapsell.core.internal.task.PeriodicTaskOptions
import ir.tapsell.core.internal.task.TaskResult
import ir.tapsell.core.utils.common.Time
import ir.tapsell.core.utils.common.callBy
import ir.tapsell.core.utils.common.days
import ir.tapsell.sentry.RetryOnError
import ir.tapsell.sentry.ReportCountIncrementer
import ir.tapsell.sentry.di.SentryComponent

import kotlin.reflect.KClass

internal class SentryReportTask(context: Context, workerParameters: WorkerParameters) :
    BasicTapsellTask("SentryReportTask", context, workerParameters) {


    override fun perform(result: TaskResult) {
        // Without a registered Sentry component the task throws before anything is built, so no
        // report is posted.
        val sentryComponent = TapsellInternals.getComponent(SentryComponent::class.java)
            ?: throw ComponentNotAvailableException("Sentry")
        val reportHandler = sentryComponent.reportHandler()
        val postFuture = with(reportHandler) {
            eventPoster.createReport(
                "Sentry Report",
                LogLevel.INFO,
                reportDataCollector.dataProviders.map { it.provideData() }.flatMap { it.entries }
                    .associate {
                        // Entries merge in provider order, and on a duplicate key the later
                        // provider wins: os=a then os=b leaves os=b.
                        it.key to it.value
                    }.toMutableMap().apply {
                        // Set after the merge, so it replaces any provider entry with this key.
                        this["SentryReportCount"] = reportCount
                    },
                null)
        }
        postFuture.callBy(ReportCountIncrementer(reportHandler, result), RetryOnError(result))
    }
}
