package ir.tapsell.mediation.sentry

import ir.tapsell.mediation.sentry.data.SentryDataProvider
import ir.tapsell.mediation.sentry.internal.ReportDataCollector

/**
 * Public entry point for plugging extra report data into the collector's data providers.
 */
class Sentry internal constructor(
        private val reportDataCollector: ReportDataCollector
) {
    /**
    Adds the given provider to the report data collector.
    Returns whether it was added.
     */
    fun registerDataProvider(provider: SentryDataProvider) =
            reportDataCollector.dataProviders.add(provider)
}
