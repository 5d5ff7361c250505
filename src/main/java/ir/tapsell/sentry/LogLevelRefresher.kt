package ir.tapsell.sentry

/**
 * Each call re-applies the logging flag and level from config.
 */
class LogLevelRefresher(private val handler: SentryLogHandler) : () -> Unit {
    override fun invoke() = handler.refresh()
}
