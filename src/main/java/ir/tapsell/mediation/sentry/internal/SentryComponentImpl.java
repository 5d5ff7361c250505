/*
 * Wires the sentry objects on top of a CoreComponent. The constructor builds every module and
 * provider once, and later calls only read from them. Each module just carries the CoreComponent
 * that factories reach into. Providers wrapped in DoubleCheck cache one instance that all callers
 * share, while the report scheduler uses SingleCheck. sentry() hands out the Sentry instance, and
 * the two inject methods fill in the background tasks' fields.
 */
package ir.tapsell.mediation.sentry.internal;

import android.content.Context;

import ir.tapsell.mediation.core.di.CoreComponent;
import ir.tapsell.mediation.core.internal.CoreConfig;
import ir.tapsell.mediation.core.internal.TapsellStorage;
import ir.tapsell.mediation.core.internal.task.TaskScheduler;
import ir.tapsell.mediation.core.moshi.TapsellMoshi;
import ir.tapsell.mediation.core.network.ServiceGenerator;
import ir.tapsell.mediation.core.utils.ApplicationInfoHelper;
import ir.tapsell.mediation.core.utils.DeviceIdHelper;
import ir.tapsell.mediation.core.utils.DeviceInfoHelper;
import ir.tapsell.mediation.core.utils.GoogleServicesHelper;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;
import ir.tapsell.mediation.sentry.Sentry;
import ir.tapsell.mediation.sentry.di.SentryComponent;
import ir.tapsell.mediation.sentry.tasks.SentryLogPosterTask;
import ir.tapsell.mediation.sentry.tasks.SentryReportTask;

public final class SentryComponentImpl implements SentryComponent {

    public final CoreComponent coreComponent;

    public final LogStorageModule logStorageModule;

    public final SentryCacheModule cacheModule;

    public final SentryContextModule contextModule;

    public final SentryNetworkModule networkModule;

    public final SentryDeviceModule deviceModule;

    /**
     * Kept as a plain factory with no provider around it, so each get builds a new
     * MemoryInfoCollector.
     */
    public final MemoryInfoCollectorFactory memoryInfoCollectorFactory;

    public final SentryStorageModule storageModule;

    public final SentryTaskModule taskModule;

    public final Provider dataCollectorProvider;
    public final Provider configProvider;
    public final Provider sentryProvider;
    public final Provider reporterProvider;
    public final Provider logStorageProvider;
    public final Provider schedulingControllerProvider;

    public SentryComponentImpl(CoreComponent coreComponent) {
        this.coreComponent = coreComponent;
        // Assigned first because sentryProvider on the next line takes it.
        dataCollectorProvider = DoubleCheck.provider(TapsellProviderFactory.INSTANCE);
        sentryProvider = DoubleCheck.provider(new SentryProviderFactory(dataCollectorProvider));
        logStorageModule = new LogStorageModule(coreComponent);
        cacheModule = new SentryCacheModule(coreComponent);
        contextModule = new SentryContextModule(coreComponent);
        networkModule = new SentryNetworkModule(coreComponent);
        deviceModule = new SentryDeviceModule(coreComponent);
        memoryInfoCollectorFactory = new MemoryInfoCollectorFactory(contextModule, deviceModule);
        storageModule = new SentryStorageModule(coreComponent);
        taskModule = new SentryTaskModule(coreComponent);
        // Like configModule further down, this module is only a local used to build its factory.
        SentryCoreModule coreModule = new SentryCoreModule(coreComponent);
        // Must be assigned before reporterProvider and schedulingControllerProvider, because both
        // factories take this provider.
        configProvider = DoubleCheck.provider(
                new SentryConfigFactory(coreModule)
        );
        // Both inject methods cast this provider's value to SentryReporter, so both tasks get the
        // same cached instance.
        reporterProvider = DoubleCheck.provider(new SentryLoggerFactory(
                logStorageModule,
                cacheModule,
                new SentryReporterFactory(
                        contextModule,
                        networkModule,
                        deviceModule,
                        memoryInfoCollectorFactory,
                        storageModule,
                        taskModule,
                        configProvider
                ),
                configProvider
        ));
        // Cached, so every SentryLogPosterTask and log handler gets the same LogStorage.
        logStorageProvider = DoubleCheck.provider(SentryLogPosterFactory.INSTANCE);
        SentryConfigModule configModule = new SentryConfigModule(coreComponent);
        // Cached after its first get; schedulingController() reads it.
        schedulingControllerProvider = SingleCheck.provider(new ReportSchedulerFactory(configProvider, configModule));
    }

    @Override
    public final Context context() {
        return Preconditions.checkNotNullFromComponent(coreComponent.context());
    }

    @Override
    public final TapsellMoshi tapsellMoshi() {
        return Preconditions.checkNotNullFromComponent(coreComponent.tapsellMoshi());
    }

    @Override
    public final ApplicationInfoHelper applicationInfoHelper() {
        return Preconditions.checkNotNullFromComponent(coreComponent.applicationInfoHelper());
    }

    @Override
    public final DeviceIdHelper deviceIdHelper() {
        return Preconditions.checkNotNullFromComponent(coreComponent.deviceIdHelper());
    }

    @Override
    public final DeviceInfoHelper deviceInfoHelper() {
        return Preconditions.checkNotNullFromComponent(coreComponent.deviceInfoHelper());
    }

    @Override
    public final TaskScheduler taskScheduler() {
        return Preconditions.checkNotNullFromComponent(coreComponent.taskScheduler());
    }

    @Override
    public final TapsellStorage tapsellStorage() {
        return Preconditions.checkNotNullFromComponent(coreComponent.tapsellStorage());
    }

    @Override
    public final CoreConfig tapsellConfig() {
        return Preconditions.checkNotNullFromComponent(coreComponent.tapsellConfig());
    }

    @Override
    public final ServiceGenerator serviceGenerator() {
        return Preconditions.checkNotNullFromComponent(coreComponent.serviceGenerator());
    }

    @Override
    public final GoogleServicesHelper googleServicesHelper() {
        return Preconditions.checkNotNullFromComponent(coreComponent.googleServicesHelper());
    }

    @Override
    public final SentryReporter networkCourier() {
        return (SentryReporter) reporterProvider.get();
    }

    /**
     * Not cached: each call builds a new handler on the shared LogStorage and config.
     */
    @Override
    public final SentryLogHandler sentryLogHandler() {
        return new SentryLogHandler((LogStorage) logStorageProvider.get(), taskScheduler(), (SentryConfig) configProvider.get());
    }

    @Override
    public final SchedulingController schedulingController() {
        return (SchedulingController) schedulingControllerProvider.get();
    }

    @Override
    public final Sentry sentry() {
        return (Sentry) sentryProvider.get();
    }

    @Override
    public final void inject(SentryLogPosterTask instance) {
        // The fields are set directly, so a task must be injected before it touches logStorage or
        // networkCourier.
        instance.logStorage = (LogStorage) logStorageProvider.get();
        instance.networkCourier = (SentryReporter) reporterProvider.get();
    }

    @Override
    public final void inject(SentryReportTask instance) {
        instance.networkCourier = (SentryReporter) reporterProvider.get();
        instance.reportDataCollector = (ReportDataCollector) dataCollectorProvider.get();
        // Unlike the other fields, storage is fetched from the core component on each inject, and
        // a null value fails here.
        instance.storage = Preconditions.checkNotNullFromComponent(coreComponent.tapsellStorage());
    }
}
