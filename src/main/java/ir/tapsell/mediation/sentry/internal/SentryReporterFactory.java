/*
 * Builds a SentryHeaderBuilder from the core component's helpers, a new MemoryInfoCollector and
 * the shared SentryConfig. Each module only carries the core component.
 */
package ir.tapsell.mediation.sentry.internal;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import ir.tapsell.mediation.core.utils.ApplicationInfoHelper;
import ir.tapsell.mediation.core.utils.DeviceIdHelper;
import ir.tapsell.mediation.core.utils.DeviceInfoHelper;
import ir.tapsell.mediation.core.utils.GoogleServicesHelper;

public final class SentryReporterFactory implements Factory {
    public final SentryContextModule contextModule;
    public final SentryNetworkModule networkModule;
    public final SentryDeviceModule deviceModule;
    public final MemoryInfoCollectorFactory memoryInfoCollectorFactory;
    public final SentryStorageModule storageModule;
    public final SentryTaskModule taskModule;
    public final Provider configProvider;

    public SentryReporterFactory(SentryContextModule contextModule, SentryNetworkModule networkModule,
                                 SentryDeviceModule deviceModule, MemoryInfoCollectorFactory memoryInfoCollectorFactory,
                                 SentryStorageModule storageModule, SentryTaskModule taskModule, Provider configProvider) {
        this.contextModule = contextModule;
        this.networkModule = networkModule;
        this.deviceModule = deviceModule;
        this.memoryInfoCollectorFactory = memoryInfoCollectorFactory;
        this.storageModule = storageModule;
        this.taskModule = taskModule;
        this.configProvider = configProvider;
    }

    @Override
    public final Object get() {
        // Each core helper is null-checked, so a core component lacking one fails here.
        return new SentryHeaderBuilder(
                (Context) Preconditions.checkNotNullFromComponent(contextModule.coreComponent.context()),
                (ApplicationInfoHelper) Preconditions.checkNotNullFromComponent(networkModule.coreComponent.applicationInfoHelper()),
                (DeviceInfoHelper) Preconditions.checkNotNullFromComponent(deviceModule.coreComponent.deviceInfoHelper()),
                (MemoryInfoCollector) memoryInfoCollectorFactory.get(),
                (DeviceIdHelper) Preconditions.checkNotNullFromComponent(storageModule.coreComponent.deviceIdHelper()),
                (GoogleServicesHelper) Preconditions.checkNotNullFromComponent(taskModule.coreComponent.googleServicesHelper()),
                (SentryConfig) configProvider.get()
        );
    }
}
