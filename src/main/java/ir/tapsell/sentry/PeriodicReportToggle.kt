package ir.tapsell.sentry

import ir.tapsell.core.utils.common.days
import ir.tapsell.sentry.tasks.SentryReportTask

class PeriodicReportToggle(private val reporter: SentryReporter2) : () -> Unit {
    override fun invoke() {
        // Reporting is off unless config enables it; when on, the task uses the configured
        // interval (seven days by default), otherwise it is cancelled.
        if (reporter.config.tapsellConfig.getBoolean(
                "sentryReportEnabled",
                false
            )
        ) {
            reporter.taskScheduler.schedulePeriodicTask(
                SentryReportTask.Options(
                    reporter.config.tapsellConfig.getTime("sentryReportInterval", days(7L))
                )
            )
        } else {
            reporter.taskScheduler.cancelTask("tapsell_sentry_report")
        }
    }
}
