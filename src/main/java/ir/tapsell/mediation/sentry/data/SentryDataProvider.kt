/*
 * Contract for supplying key-value data to be included in reports.
 */
package ir.tapsell.mediation.sentry.data

interface SentryDataProvider {
    fun provideData(): Map<String, Any>
}
