package ir.tapsell.mediation.sentry.internal

import ir.tapsell.mediation.core.internal.CoreConfig

/**
 * The module's view of the core config. The endpoint and DSN are read on every use, so a config
 * update reaches the next envelope.
 */
class SentryConfig(val tapsellConfig: CoreConfig) {
    val updateNotifier get() = tapsellConfig.updateNotifier

    val envelopeUrl: String get() = tapsellConfig.getString("sentryEnvelopeUrl", "")

    val dsn: String get() = tapsellConfig.getString("sentryDsn", "")
}
