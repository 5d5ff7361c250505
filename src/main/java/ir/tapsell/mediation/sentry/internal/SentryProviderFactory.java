/*
 * Builds the public Sentry handle on the report data collector from the injected provider.
 */
package ir.tapsell.mediation.sentry.internal;

import dagger.internal.Factory;
import dagger.internal.Provider;
import ir.tapsell.mediation.sentry.Sentry;

public final class SentryProviderFactory implements Factory {
    public final Provider dataCollectorProvider;

    public SentryProviderFactory(Provider dataCollectorProvider) {
        this.dataCollectorProvider = dataCollectorProvider;
    }

    @Override
    public final Object get() {
        return new Sentry((ReportDataCollector) dataCollectorProvider.get());
    }
}
