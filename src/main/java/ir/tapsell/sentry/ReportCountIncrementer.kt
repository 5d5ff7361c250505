/*
 * Success callback that ignores its argument, bumps the stored report count, then marks the task
 * succeeded.
 */
package ir.tapsell.sentry

import ir.tapsell.core.internal.task.TaskResult

class ReportCountIncrementer(
    private val reporter: SentryReportHandler,
    private val result: TaskResult,
) : (Any) -> Unit {
    override fun invoke(it: Any) {
        reporter.reportCount++
        result.success()
    }
}
