package ir.tapsell.sentry

import ir.tapsell.core.di.CoreComponent

object CoreComponentHolder {
    /**
     * Must be assigned before any provider here runs; reading it earlier throws.
     */
    lateinit var coreComponent: CoreComponent
}
