/*
 * Dependency contract for the Sentry module. It exposes shared core services such as context,
 * storage, config, scheduling and networking helpers, along with the module's own reporter, log
 * handler, scheduling controller and Sentry entry point. SentryInitializer builds it with the core
 * component and registers it under SentryComponent. Tasks get their dependencies through the
 * inject methods.
 */
package ir.tapsell.mediation.sentry.di

import android.content.Context
import ir.tapsell.mediation.core.internal.CoreConfig
import ir.tapsell.mediation.core.internal.TapsellStorage
import ir.tapsell.mediation.core.internal.init.TapsellModuleComponent
import ir.tapsell.mediation.core.internal.task.TaskScheduler
import ir.tapsell.mediation.core.moshi.TapsellMoshi
import ir.tapsell.mediation.core.network.ServiceGenerator
import ir.tapsell.mediation.core.utils.ApplicationInfoHelper
import ir.tapsell.mediation.core.utils.DeviceIdHelper
import ir.tapsell.mediation.core.utils.DeviceInfoHelper
import ir.tapsell.mediation.core.utils.GoogleServicesHelper
import ir.tapsell.mediation.sentry.Sentry
import ir.tapsell.mediation.sentry.internal.SchedulingController
import ir.tapsell.mediation.sentry.internal.SentryLogHandler
import ir.tapsell.mediation.sentry.internal.SentryReporter
import ir.tapsell.mediation.sentry.tasks.SentryLogPosterTask
import ir.tapsell.mediation.sentry.tasks.SentryReportTask

interface SentryComponent : TapsellModuleComponent {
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
    /**
     * The SentryInitializer assigns the client on this reporter. It builds that client from the
     * reporter's own serviceGenerator and moshi.
     */
    fun networkCourier(): SentryReporter
    fun sentryLogHandler(): SentryLogHandler
    fun schedulingController(): SchedulingController
    fun sentry(): Sentry
    /**
     * Fills the dependencies of a report task that the task scheduler created outside this
     * component.
     */
    fun inject(task: SentryReportTask)
    fun inject(task: SentryLogPosterTask)
}
