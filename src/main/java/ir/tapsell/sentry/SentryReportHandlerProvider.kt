/*
 * Builds one report handler on the first get from the other providers and the core component, then
 * returns that same instance on every later call. The core component holder must be set before the
 * first call, because its scheduler and storage are read while the handler is built.
 */
package ir.tapsell.sentry

import ir.tapsell.core.utils.common.di.Provider

object SentryReportHandlerProvider : Provider<SentryReportHandler> {
    private lateinit var instance: SentryReportHandler
    override fun get(): SentryReportHandler {
        // Only the first call resolves the dependencies; later calls skip this block.
        if (!::instance.isInitialized) {
            instance =
                SentryReportHandler(
                    SentryConfigProvider.get(),
                    CoreComponentHolder.coreComponent.taskScheduler(),
                    SentryReporterProvider.get(),
                    EventBufferProvider.get(),
                    CoreComponentHolder.coreComponent.tapsellStorage()
                )
        }
        return instance
    }
}
