/*
 * Turns config into the periodic report's schedule. When sentryReportEnabled is true, it schedules
 * SentryReportTask every sentryReportInterval, which defaults to seven days. Otherwise it cancels
 * "tapsell_sentry_report".
 */
package ir.tapsell.mediation.sentry.internal

import ir.tapsell.mediation.core.internal.task.TaskScheduler
import ir.tapsell.mediation.core.utils.common.days
import ir.tapsell.mediation.sentry.tasks.SentryReportTask

class SchedulingController(val config: SentryConfig, private val taskScheduler: TaskScheduler) {
    fun initialize() {
        // A missing flag reads as false, so the report stays off until config turns it on.
        if (config.tapsellConfig.getBoolean(
                "sentryReportEnabled",
                false
            )
        ) {
            taskScheduler.schedulePeriodicTask(
                SentryReportTask.PeriodicOptions(
                    config.tapsellConfig.getTime("sentryReportInterval", days(7L))
                )
            )
        } else {
            // Runs on every call that finds the flag off, so turning the flag off through
            // SchedulingUpdater stops an already scheduled report.
            taskScheduler.cancelTask("tapsell_sentry_report")
        }
    }
}
