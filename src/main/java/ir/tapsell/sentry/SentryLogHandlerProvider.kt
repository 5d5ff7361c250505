/*
 * Holds one shared log handler, which must be assigned before it is read.
 */
package ir.tapsell.sentry

import ir.tapsell.core.utils.common.di.Provider

object SentryLogHandlerProvider : Provider<SentryLogHandler> {
    lateinit var instance: SentryLogHandler
}
