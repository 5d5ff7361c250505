/*
 * Builds the LogStorage that the log handler fills and SentryLogPosterTask reads.
 * SentryComponentImpl caches it, so both see the same entries.
 */
package ir.tapsell.mediation.sentry.internal;

import dagger.internal.Factory;

public final class SentryLogPosterFactory implements Factory {

    public static final SentryLogPosterFactory INSTANCE = new SentryLogPosterFactory();

    @Override
    public final Object get() {
        return new LogStorage();
    }
}
