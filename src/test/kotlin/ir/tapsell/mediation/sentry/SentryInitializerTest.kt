/*
 * Checks the initializer's wiring. The component TestHost started is the one registered, and its
 * public handle, network client and scheduling controller exist. A config update re-applies both
 * the log level and the report schedule, and starting without any registered core throws
 * ComponentNotAvailableException.
 */
package ir.tapsell.mediation.sentry

import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.init.ComponentNotAvailableException
import ir.tapsell.mediation.core.internal.log.LogLevel
import ir.tapsell.mediation.core.internal.log.TapsellLogger
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.sentry.di.SentryComponent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SentryInitializerTest {

    @Test
    fun startRegistersTheSentryComponent() {
        val host = TestHost()
        try {
            val component = TapsellInternals.getComponent(SentryComponent::class.java)
            // Checked as the very same instance, not an equal one.
            assertSame(host.component, component)
            assertNotNull(component!!.sentry())
            assertNotNull(component.networkCourier().client)
            assertNotNull(component.schedulingController())
        } finally {
            host.close()
        }
    }

    @Test
    fun configUpdateReappliesTheLogLevelAndTheReportScheduling() {
        val host = TestHost()
        try {
            host.config.update(mapOf("sentryLogLevel" to "DEBUG", "sentryReportEnabled" to true))
            Tlog.log(TapsellLogger.LogItem(LogLevel.DEBUG, "kept after the update"))
            // The two envelopes can come in either order, so they are compared as a set. The DEBUG
            // item only gets through because the update lowered the level to DEBUG.
            val messages = List(2) { host.nextEnvelope()!![2]["message"] }.toSet()
            assertEquals(setOf("Sentry Report", "kept after the update"), messages)
        } finally {
            host.close()
        }
    }

    @Test(expected = ComponentNotAvailableException::class)
    fun startWithoutCoreFails() {
        // Emptying the registry leaves nothing for preInitialize to find; no host is made, so none
        // needs closing.
        TapsellInternals.components.clear()
        SentryInitializer().preInitialize(RuntimeEnvironment.getApplication())
    }
}
