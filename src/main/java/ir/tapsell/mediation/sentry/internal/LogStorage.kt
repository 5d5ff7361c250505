package ir.tapsell.mediation.sentry.internal

import ir.tapsell.mediation.core.internal.log.LogLevel
import java.util.concurrent.ConcurrentHashMap

/**
 * Log entries waiting for SentryLogPosterTask, by the id the task gets as its log-id input.
 */
class LogStorage {
    val logs: MutableMap<String, LogEntry> = ConcurrentHashMap()

    class LogEntry(
        val message: String?,
        val level: LogLevel,
        val data: Map<String, Any?>,
        val throwable: Throwable?
    )
}
