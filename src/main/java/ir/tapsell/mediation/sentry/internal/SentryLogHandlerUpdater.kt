/*
 * Each call, as a plain function, re-runs SentryLogHandler's initialize.
 */
package ir.tapsell.mediation.sentry.internal

class SentryLogHandlerUpdater(private val handler: SentryLogHandler) : () -> Unit {
    override fun invoke() = handler.initialize()
}
