package ir.tapsell.mediation.sentry.internal

import ir.tapsell.mediation.sentry.data.SentryDataProvider
import java.util.concurrent.CopyOnWriteArraySet

/**
 * The providers whose data goes into each periodic report, in registration order and each once.
 * The report task reads them on its own thread.
 */
class ReportDataCollector {
    val dataProviders: MutableSet<SentryDataProvider> = CopyOnWriteArraySet()
}
