/*
 * Creates a new MemoryInfoCollector on every get(), using the Android Context and DeviceInfoHelper
 * from the core component. Each of the two modules only carries that component.
 * SentryComponentImpl hands this factory straight to the reporter factory.
 */
package ir.tapsell.mediation.sentry.internal;

import android.content.Context;

import ir.tapsell.mediation.core.utils.DeviceInfoHelper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MemoryInfoCollectorFactory implements Factory {
    public final SentryContextModule contextModule;
    public final SentryDeviceModule deviceModule;

    public MemoryInfoCollectorFactory(SentryContextModule contextModule, SentryDeviceModule deviceModule) {
        this.contextModule = contextModule;
        this.deviceModule = deviceModule;
    }

    @Override
    public final Object get() {
        // Both values are null-checked, so get() fails if the core component lacks either one and
        // never builds the collector.
        Context context = Preconditions.checkNotNullFromComponent(contextModule.coreComponent.context());
        DeviceInfoHelper helper = Preconditions.checkNotNullFromComponent(deviceModule.coreComponent.deviceInfoHelper());
        return new MemoryInfoCollector(context, helper);
    }
}
