/*
 * Bundles the config, scheduler, poster and event buffer used for reporting.
 */
package ir.tapsell.sentry

import ir.tapsell.core.internal.TapsellStorage
import ir.tapsell.core.internal.task.TaskScheduler

class SentryReportHandler(
    val config: SentryConfig,
    val taskScheduler: TaskScheduler,
    val eventPoster: SentryReporter,
    val reportDataCollector: EventBuffer,
    storage: TapsellStorage
) {
    /**
     * Persisted under its key with a default of 0, so increments outlive the process.
     */
    var reportCount by storage.storedInt("sentry-report-count", 0)
}
