/*
 * Builds the SentryReporter from the core component's Moshi and service generator, the header
 * builder from the injected factory and the shared SentryConfig.
 */
package ir.tapsell.mediation.sentry.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import ir.tapsell.mediation.core.moshi.TapsellMoshi;
import ir.tapsell.mediation.core.network.ServiceGenerator;

public final class SentryLoggerFactory implements Factory {
    /**
     * Only coreComponent is read from this module, for the Moshi instance.
     */
    public final LogStorageModule moshiModule;
    public final SentryCacheModule serviceModule;
    /**
     * Called on every get(), so each SentryReporter is given its own SentryHeaderBuilder rather
     * than a shared one.
     */
    public final SentryReporterFactory headerBuilderFactory;
    public final Provider configProvider;

    public SentryLoggerFactory(LogStorageModule moshiModule, SentryCacheModule serviceModule,
                               SentryReporterFactory headerBuilderFactory, Provider configProvider) {
        this.moshiModule = moshiModule;
        this.serviceModule = serviceModule;
        this.headerBuilderFactory = headerBuilderFactory;
        this.configProvider = configProvider;
    }

    @Override
    public final Object get() {
        // checkNotNullFromComponent throws a NullPointerException when the core component returns
        // null. A core that lacks Moshi or the service generator therefore fails when the reporter
        // is built, not at its first send.
        TapsellMoshi moshi = Preconditions.checkNotNullFromComponent(moshiModule.coreComponent.tapsellMoshi());
        ServiceGenerator serviceGenerator = Preconditions.checkNotNullFromComponent(serviceModule.coreComponent.serviceGenerator());
        // The casts throw ClassCastException if either provider yields another type.
        return new SentryReporter(moshi, serviceGenerator, (SentryHeaderBuilder) headerBuilderFactory.get(), (SentryConfig) configProvider.get());
    }
}
