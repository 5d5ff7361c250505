package ir.tapsell.mediation.sentry.internal

/**
 * Each call re-applies the periodic report's flag and interval from config.
 */
class SchedulingUpdater(private val controller: SchedulingController) : () -> Unit {
    override fun invoke() = controller.initialize()
}
