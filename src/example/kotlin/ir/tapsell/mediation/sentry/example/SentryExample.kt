/*
 * Runs the module end to end under Robolectric, the way a host app would, against a local HTTP
 * server that plays the Sentry endpoint. The core component is registered and pointed at that
 * server through config, then the Sentry initializer runs, a data provider is added and periodic
 * reporting is switched on. Three log items follow. Every envelope the server receives is then
 * printed, until none arrives in time.
 */
package ir.tapsell.mediation.sentry.example

import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.core.di.CoreComponentImpl
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.log.LogLevel
import ir.tapsell.mediation.core.internal.log.TapsellLogger.LogItem
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.sentry.SentryInitializer
import ir.tapsell.mediation.sentry.data.SentryDataProvider
import ir.tapsell.mediation.sentry.di.SentryComponent
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.QueueDispatcher
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The host's part, as an app with the SDK does it, under Robolectric: starts the SDK core's
 * stand-in and this module, then logs, and prints every envelope a local Sentry endpoint
 * receives. Run with `mvn -q -Pexample test`.
 */
@RunWith(RobolectricTestRunner::class)
class SentryExample {

    @Test
    fun run() {
        // The Sentry endpoint, on this machine: answers every envelope with 200.
        val endpoint = MockWebServer().apply {
            (dispatcher as QueueDispatcher).setFailFast(MockResponse())
            start()
        }
        val context = RuntimeEnvironment.getApplication()

        val core = CoreComponentImpl(context)
        // The core has to be registered before the initializer runs, since preInitialize throws
        // ComponentNotAvailableException when no core component is found.
        TapsellInternals.registerComponent("Core", CoreComponent::class.java, core)
        val config = core.tapsellConfig()
        config.update(
            mapOf(
                "sentryEnvelopeUrl" to endpoint.url("/api/1/envelope/").toString(),
                "sentryDsn" to endpoint.url("/1").newBuilder().username("public-key").build().toString(),
                "sentryLogLevel" to "ERROR"
            )
        )
        val initializer = SentryInitializer()
        initializer.preInitialize(context)
        initializer.postInitialize(context)

        // The !! throws if the initializer did not register a SentryComponent.
        TapsellInternals.getComponent(SentryComponent::class.java)!!.sentry().registerDataProvider(
            object : SentryDataProvider {
                override fun provideData() = mapOf("mediator" to "example-app", "adsShown" to 3)
            }
        )
        // Turned on after the provider is registered, so the first report's extra already holds
        // the provider's map plus SentryReportCount.
        config.update(mapOf("sentryReportEnabled" to true))

        // This item is at the configured level, so it is stored and sent with its message, its
        // exception chain and the zone/attempt extra.
        Tlog.log(
            LogItem(
                LogLevel.ERROR, "Ad request failed",
                IllegalStateException("no fill", IOException("connection reset")),
                mapOf("zone" to "banner-home", "attempt" to 2)
            )
        )
        Tlog.log(LogItem(LogLevel.DEBUG, "Ad cached, below sentryLogLevel: not sent"))
        // forceReport overrides the level check, so this DEBUG item is sent although the previous
        // one is not.
        Tlog.log(LogItem(LogLevel.DEBUG, "Waterfall finished", forceReport = true))

        var received = 0
        while (true) {
            // Three envelopes are expected (the error, the forced debug item and the report), so
            // each of those gets up to 30 s. After them, any further envelope gets 3 s, and a null
            // result on timeout ends the loop.
            val request = endpoint.takeRequest(if (received < 3) 30L else 3L, TimeUnit.SECONDS) ?: break
            println("--- envelope ${++received}: ${request.method} ${request.path}")
            println(request.body.readUtf8())
        }
        println("--- $received envelopes received")
        // Switching both flags off stops forwarding and cancels the periodic report before the
        // server goes away.
        config.update(mapOf("sentryLoggingEnabled" to false, "sentryReportEnabled" to false))
        endpoint.shutdown()
    }
}
