package ir.tapsell.mediation.sentry

import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.init.ComponentNotAvailableException
import ir.tapsell.mediation.sentry.di.SentryComponent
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
            assertSame(host.component, component)
            assertNotNull(component!!.sentry())
            assertNotNull(component.networkCourier().client)
            assertNotNull(component.schedulingController())
        } finally {
            host.close()
        }
    }

    @Test(expected = ComponentNotAvailableException::class)
    fun startWithoutCoreFails() {
        TapsellInternals.components.clear()
        SentryInitializer().preInitialize(RuntimeEnvironment.getApplication())
    }
}
