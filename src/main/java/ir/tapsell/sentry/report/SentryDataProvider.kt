/*
 * Supplies a key-value map that the report task merges into its report.
 */
package ir.tapsell.sentry.report

interface SentryDataProvider {
    fun provideData(): Map<String, Any>
}
