package ir.tapsell.sentry

import ir.tapsell.core.utils.common.di.Provider

object SentryReporterProvider2 : Provider<SentryReporter2> {
    private lateinit var instance: SentryReporter2
    override fun get(): SentryReporter2 {
        // Built once on first call and reused afterwards; CoreComponentHolder.coreComponent must
        // already be assigned, or reading it throws.
        if (!::instance.isInitialized) {
            instance =
                SentryReporter2(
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
