package ir.tapsell.sentry

import ir.tapsell.core.internal.log.LogHandler
import ir.tapsell.core.internal.log.LogLevel
import ir.tapsell.core.internal.log.TapsellLogger
import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.core.utils.common.callBy

class SentryLogHandler(
    private val eventPoster: SentryReporter,
    private val config: SentryConfig
) : LogHandler {
    var level: LogLevel = LogLevel.WTF
    private var handlerAttached = false

    override fun onLog(item: TapsellLogger.LogItem) {
        // forceReport wins over forceNotReport and the level threshold; otherwise items below
        // level are dropped.
        if (item.forceReport ||
            (!item.forceNotReport &&
                    item.level >= level)
        ) {
            // Posted at the handler's level; log data entries with null values are left out.
            eventPoster.postEvent(
                item.message,
                level,
                item.logData
                    .mapNotNull { entry ->
                        entry.value?.let {
                            entry.key to (it)
                        }
                    }.toMap(),
                item.throwable
            ).callBy(LogSuccessCallback, LogErrorCallback)
        }
    }

    fun refresh() {
        if (config.tapsellConfig.getBoolean("sentryLoggingEnabled", true)) {
            // The flag stops the same handler being added twice across repeated refreshes.
            if (!handlerAttached) {
                Tlog.addHandler(this)
                handlerAttached = true
            }
            val logLevelString = config.tapsellConfig.getString("sentryLogLevel", "")
            level = if (logLevelString.isNotEmpty()) {
                // valueOf throws IllegalArgumentException for a string that is not a LogLevel
                // name.
                LogLevel.valueOf(logLevelString)
            } else {
                LogLevel.WTF
            }
        } else {
            Tlog.removeHandler(this)
        }
    }

    /**
     * The outcome of posting a log event is ignored.
     */
    object LogSuccessCallback : (Any) -> Unit {
        override fun invoke(p1: Any) {}
    }

    object LogErrorCallback : (Throwable) -> Unit {
        override fun invoke(p1: Throwable) {}
    }
}
