package ir.tapsell.mediation.sentry.internal

import ir.tapsell.mediation.core.di.CoreComponent

/*
 * The modules SentryComponentImpl builds. Each only carries the CoreComponent that its factories
 * read their core helpers from.
 */

class LogStorageModule(@JvmField val coreComponent: CoreComponent)

class SentryCacheModule(@JvmField val coreComponent: CoreComponent)

class SentryContextModule(@JvmField val coreComponent: CoreComponent)

class SentryNetworkModule(@JvmField val coreComponent: CoreComponent)

class SentryDeviceModule(@JvmField val coreComponent: CoreComponent)

class SentryStorageModule(@JvmField val coreComponent: CoreComponent)

class SentryTaskModule(@JvmField val coreComponent: CoreComponent)

class SentryCoreModule(@JvmField val coreComponent: CoreComponent)

class SentryConfigModule(@JvmField val coreComponent: CoreComponent)
