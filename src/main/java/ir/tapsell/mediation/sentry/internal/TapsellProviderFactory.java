/*
 * Builds the ReportDataCollector that holds the providers registered through Sentry.
 * SentryComponentImpl caches it, so Sentry and the report task share one collector.
 */
package ir.tapsell.mediation.sentry.internal;

import dagger.internal.Factory;

public final class TapsellProviderFactory implements Factory {

    public static final TapsellProviderFactory INSTANCE = new TapsellProviderFactory();

    @Override
    public final Object get() {
        return new ReportDataCollector();
    }
}
