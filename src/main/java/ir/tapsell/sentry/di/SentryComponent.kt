/*
 * Declares the object graph for the sentry module. On top of TapsellModuleComponent, it exposes
 * the shared core services: context, JSON, device and app info, scheduling, storage, config,
 * networking and Google services. It also exposes the module's own courier, log handler, report
 * handler and Sentry instance, so code holding the component gets each dependency through a
 * no-argument accessor.
 */
package ir.tapsell.sentry.di

import android.content.Context

import ir.tapsell.core.internal.CoreConfig
import ir.tapsell.core.internal.TapsellStorage
import ir.tapsell.core.internal.init.TapsellModuleComponent
import ir.tapsell.core.internal.task.TaskScheduler
import ir.tapsell.core.moshi.TapsellMoshi
import ir.tapsell.core.network.ServiceGenerator
import ir.tapsell.core.utils.ApplicationInfoHelper
import ir.tapsell.core.utils.DeviceIdHelper
import ir.tapsell.core.utils.DeviceInfoHelper
import ir.tapsell.core.utils.GoogleServicesHelper
import ir.tapsell.sentry.Sentry
import ir.tapsell.sentry.SentryNetworkCourier
import ir.tapsell.sentry.SentryReportHandler
import ir.tapsell.sentry.SentryLogHandler

internal interface SentryComponent : TapsellModuleComponent {
    fun context(): Context
    fun tapsellMoshi(): TapsellMoshi
    fun applicationInfoHelper(): ApplicationInfoHelper
    fun deviceIdHelper(): DeviceIdHelper
    fun deviceInfoHelper(): DeviceInfoHelper
    fun taskScheduler(): TaskScheduler
    fun tapsellStorage(): TapsellStorage
    fun tapsellConfig(): CoreConfig
    fun serviceGenerator(): ServiceGenerator
    fun googleServicesHelper(): GoogleServicesHelper
    fun networkCourier(): SentryNetworkCourier
    fun sentryLogHandler(): SentryLogHandler
    fun reportHandler(): SentryReportHandler
    fun sentry(): Sentry
}
