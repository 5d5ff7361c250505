/*
 * Passes log items that clear a level filter into shared storage and schedules a background task
 * to post each one. onLog stores each accepted item under a fresh id and gives only that id to the
 * poster task as input data, so the task finds the entry through storage. initialize reads config
 * to attach or detach the handler and to set the threshold, and it can be called again to re-read
 * it.
 */
package ir.tapsell.mediation.sentry.internal

import androidx.work.Data
import ir.tapsell.mediation.core.internal.log.LogHandler
import ir.tapsell.mediation.core.internal.log.LogLevel
import ir.tapsell.mediation.core.internal.log.TapsellLogger
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.task.TaskScheduler
import java.util.UUID

class SentryLogHandler(
    private val logStorage: LogStorage,
    private val taskScheduler: TaskScheduler,
    val config: SentryConfig
) : LogHandler {
    /**
     * Items below this are dropped unless forced; FATAL stays until initialize reads config.
     */
    var level: LogLevel = LogLevel.FATAL
    private var handlerAttached = false

    override fun onLog(item: TapsellLogger.LogItem) {
        // forceReport wins over everything; otherwise forceNotReport suppresses, and the level
        // must be at or above the threshold in enum order.
        if (item.forceReport ||
            (!item.forceNotReport &&
                    item.level >= level)
        ) {
            // Kept under a new id for the poster task; log data entries with null values are
            // left out.
            val logId = UUID.randomUUID().toString()
            logStorage.logs[logId] = LogStorage.LogEntry(
                item.message,
                item.level,
                item.logData
                    .mapNotNull { entry ->
                        entry.value?.let {
                            entry.key to it
                        }
                    }.toMap(),
                item.throwable
            )
            taskScheduler.scheduleTask(
                SentryLogPosterTaskOptions.INSTANCE,
                Data.Builder().putString("log-id", logId).build()
            )
        }
    }

    fun initialize() {
        if (config.tapsellConfig.getBoolean("sentryLoggingEnabled", true)) {
            // The flag stops repeated calls from adding this handler twice.
            if (!handlerAttached) {
                Tlog.addHandler(this)
                handlerAttached = true
            }
            val logLevelString = config.tapsellConfig.getString("sentryLogLevel", "")
            level = if (logLevelString.isNotEmpty()) {
                // valueOf throws for a name that matches no LogLevel constant.
                LogLevel.valueOf(logLevelString)
            } else {
                LogLevel.FATAL
            }
        } else {
            // Detaching here runs even when the handler was never attached.
            Tlog.removeHandler(this)
            handlerAttached = false
        }
    }
}
