/*
 * Builds a SchedulingController from the SentryConfig supplied by the injected provider and the core
 * component's task scheduler. In SentryComponentImpl that provider is the shared config provider,
 * so the controller sees the same config the logger does.
 */
package ir.tapsell.mediation.sentry.internal;

import ir.tapsell.mediation.core.internal.task.TaskScheduler;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ReportSchedulerFactory implements Factory {
    public final Provider configProvider;
    public final SentryConfigModule configModule;

    public ReportSchedulerFactory(Provider configProvider, SentryConfigModule configModule) {
        this.configProvider = configProvider;
        this.configModule = configModule;
    }

    @Override
    public final Object get() {
        // Read first through the provider, so the config is built here if nothing asked for it
        // before.
        SentryConfig config = (SentryConfig) configProvider.get();
        // Fails if the core component returns no task scheduler.
        TaskScheduler scheduler = Preconditions.checkNotNullFromComponent(configModule.coreComponent.taskScheduler());
        return new SchedulingController(config, scheduler);
    }
}
