/*
 * Stand-in for the SDK core's dependency graph. The host builds CoreComponentImpl from its
 * Context and registers it with TapsellInternals under CoreComponent, as the core does at start.
 */
package ir.tapsell.mediation.core.di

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

interface CoreComponent : TapsellModuleComponent {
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
}

class CoreComponentImpl(context: Context) : CoreComponent {
    private val context = context.applicationContext ?: context
    private val tapsellMoshi = TapsellMoshi()
    private val applicationInfoHelper = ApplicationInfoHelper(this.context)
    private val deviceIdHelper = DeviceIdHelper(this.context)
    private val deviceInfoHelper = DeviceInfoHelper(this.context)
    private val taskScheduler = TaskScheduler(this.context)
    private val tapsellStorage = TapsellStorage(this.context)
    private val tapsellConfig = CoreConfig()
    private val serviceGenerator = ServiceGenerator()
    private val googleServicesHelper = GoogleServicesHelper()

    override fun context() = context
    override fun tapsellMoshi() = tapsellMoshi
    override fun applicationInfoHelper() = applicationInfoHelper
    override fun deviceIdHelper() = deviceIdHelper
    override fun deviceInfoHelper() = deviceInfoHelper
    override fun taskScheduler() = taskScheduler
    override fun tapsellStorage() = tapsellStorage
    override fun tapsellConfig() = tapsellConfig
    override fun serviceGenerator() = serviceGenerator
    override fun googleServicesHelper() = googleServicesHelper
}
