/*
 * Builds one shared config from the core component's config on the first get, then returns that
 * instance on later calls.
 */
package ir.tapsell.sentry

import ir.tapsell.core.utils.common.di.Provider

object SentryConfigProvider : Provider<SentryConfig> {
    lateinit var instance: SentryConfig

    override fun get(): SentryConfig {
        if (!::instance.isInitialized) {
            instance = SentryConfig(CoreComponentHolder.coreComponent.tapsellConfig())
        }
        return instance
    }
}
