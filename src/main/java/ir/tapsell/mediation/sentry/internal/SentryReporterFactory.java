/*
 * Builds a SentryHeaderBuilder from the core component's helpers, a new MemoryInfoCollector and
 * the shared SentryConfig. Each module only carries the core component.
 */
package ir.tapsell.mediation.sentry.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SentryReporterFactory implements Factory {
    /**
     * Each module is read only for its coreComponent. Which helper comes from which module is
     * fixed in get(): for example, storageModule supplies deviceIdHelper and taskModule supplies
     * googleServicesHelper.
     */
    public final SentryContextModule contextModule;
    public final SentryNetworkModule networkModule;
    public final SentryDeviceModule deviceModule;
    /**
     * This is the one dependency not taken straight from a core component. The collector reads
     * memory lazily on first use, so a header builder reports memory as it was at that first read.
     */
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

    /**
     * Builds a new SentryHeaderBuilder on every call. Arguments are evaluated left to right, so a
     * missing context is reported before any missing helper.
     */
    @Override
    public final Object get() {
        // Each core helper is null-checked, so a core component lacking one fails here.
        return new SentryHeaderBuilder(
                Preconditions.checkNotNullFromComponent(contextModule.coreComponent.context()),
                Preconditions.checkNotNullFromComponent(networkModule.coreComponent.applicationInfoHelper()),
                Preconditions.checkNotNullFromComponent(deviceModule.coreComponent.deviceInfoHelper()),
                (MemoryInfoCollector) memoryInfoCollectorFactory.get(),
                Preconditions.checkNotNullFromComponent(storageModule.coreComponent.deviceIdHelper()),
                Preconditions.checkNotNullFromComponent(taskModule.coreComponent.googleServicesHelper()),
                (SentryConfig) configProvider.get()
        );
    }
}
