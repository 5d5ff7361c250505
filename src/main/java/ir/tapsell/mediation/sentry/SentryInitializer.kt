/*
 * Sets up the Sentry module in two phases. preInitialize looks up the core component, stores it in
 * SentryGlobals, builds the Sentry component and registers it with TapsellInternals.
 * postInitialize then uses that component to give the reporter a network client, initialize the
 * log handler and scheduling controller, and subscribe each to config updates. preInitialize must
 * run first, because postInitialize reads sentryComponent.
 */
package ir.tapsell.mediation.sentry

import android.content.Context
import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.init.ComponentNotAvailableException
import ir.tapsell.mediation.core.internal.init.TapsellComponentInitializer
import ir.tapsell.mediation.sentry.di.SentryComponent
import ir.tapsell.mediation.sentry.internal.SentryComponentImpl
import ir.tapsell.mediation.sentry.internal.SentryGlobals
import ir.tapsell.mediation.sentry.internal.SentryLogHandlerUpdater
import ir.tapsell.mediation.sentry.internal.SentryService
import ir.tapsell.mediation.sentry.internal.SchedulingUpdater

class SentryInitializer: TapsellComponentInitializer() {

    /**
     * Lateinit: reading it before preInitialize has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sentryComponent: SentryComponentImpl
    override fun preInitialize(context: Context) {
        // If no core component is registered, this throws, so the module cannot start without
        // core.
        val coreComponent = TapsellInternals.getComponent(CoreComponent::class.java)
            ?: throw ComponentNotAvailableException("Core")
        SentryGlobals.coreComponent = coreComponent
        sentryComponent = SentryComponentImpl(coreComponent)
        TapsellInternals.registerComponent(
            "Sentry",
            SentryComponent::class.java,
            sentryComponent
        )
    }

    override fun postInitialize(context: Context) {
        val networkCourier = sentryComponent.networkCourier()
        networkCourier.client = networkCourier.serviceGenerator.createService(
            "https://example.com",
            SentryService::class.java,
            networkCourier.moshi
        )
        val sentryLogHandler = sentryComponent.sentryLogHandler()

        sentryLogHandler.initialize()
        // The updater is registered after initialize, so later config changes reach the already
        // initialized log handler.
        sentryLogHandler.config.updateNotifier.onConfigUpdate(
            SentryLogHandlerUpdater(sentryLogHandler)
        )

        val schedulingController = sentryComponent.schedulingController()
        schedulingController.initialize()
        // The scheduling controller gets the same pattern: initialize first, then subscribe to
        // config updates.
        schedulingController.config.updateNotifier.onConfigUpdate(
            SchedulingUpdater(schedulingController)
        )
    }

}
