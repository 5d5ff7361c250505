/*
 * Declares a one-method contract that supplies string-keyed data whose values can never be null.
 */
package ir.tapsell.mediation.sentry.report

interface SentryDataProvider {
    fun provideData(): Map<String, Any>
}
