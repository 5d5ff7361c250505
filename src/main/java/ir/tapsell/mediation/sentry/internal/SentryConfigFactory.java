/*
 * Builds a SentryConfig from the tapsell config held by the core component. SentryComponentImpl
 * shares it with the logger, reporter and scheduler factories.
 */
package ir.tapsell.mediation.sentry.internal;

import ir.tapsell.mediation.core.internal.CoreConfig;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SentryConfigFactory implements Factory {
    public final SentryCoreModule module;

    public SentryConfigFactory(SentryCoreModule module) {
        this.module = module;
    }

    @Override
    public final Object get() {
        // The module must carry a non-null CoreComponent, and a null config stops here.
        CoreConfig config = Preconditions.checkNotNullFromComponent(module.coreComponent.tapsellConfig());
        return new SentryConfig(config);
    }
}
