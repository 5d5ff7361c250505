/*
 * Holds one shared core component, which must be assigned before it is read.
 */
package ir.tapsell.mediation.sentry.internal

import ir.tapsell.mediation.core.di.CoreComponent

object SentryGlobals {
    lateinit var coreComponent: CoreComponent
}
