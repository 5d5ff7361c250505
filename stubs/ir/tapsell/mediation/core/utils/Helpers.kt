/*
 * Stand-in for the SDK core's device and app helpers, read from Android: Build, the
 * PackageManager, Settings.Secure and the display metrics. GoogleServicesHelper is a plain
 * stand-in: without Play services there is no advertising id.
 */
package ir.tapsell.mediation.core.utils

import android.content.Context
import android.content.pm.PackageInfo
import android.content.res.Configuration
import android.graphics.Point
import android.os.Build
import android.provider.Settings
import java.io.File

class ApplicationInfoHelper(private val context: Context) {
    private val packageInfo: PackageInfo? by lazy {
        runCatching { context.packageManager.getPackageInfo(context.packageName, 0) }.getOrNull()
    }

    fun packagee(): String? = context.packageName

    fun label(): String? = context.applicationInfo.loadLabel(context.packageManager).toString()

    fun getApplicationVersion(): String? = packageInfo?.versionName

    fun getApplicationVersionCode(): Long? = packageInfo?.longVersionCode

    fun getApplicationTargetSDKVersion(): Int? = context.applicationInfo.targetSdkVersion

    fun getApplicationMinSDKVersion(): Int? = context.applicationInfo.minSdkVersion
}

class DeviceIdHelper(private val context: Context) {
    val androidId: String?
        get() = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
}

class DeviceInfoHelper(private val context: Context) {
    fun getDeviceBrand(): String? = Build.BRAND

    fun getDeviceManufacturer(): String? = Build.MANUFACTURER

    fun getDeviceModel(): String? = Build.MODEL

    fun getOSVersion(): String? = Build.VERSION.RELEASE

    fun getOSVersionCode(): Int = Build.VERSION.SDK_INT

    fun getProcessorArchitecture(): String? = Build.SUPPORTED_ABIS.firstOrNull()

    fun isRooted(): Boolean =
        Build.TAGS?.contains("test-keys") == true ||
            listOf("/system/bin/su", "/system/xbin/su", "/system/app/Superuser.apk").any { File(it).exists() }

    fun getScreenOrientation(): String? = when (context.resources.configuration.orientation) {
        Configuration.ORIENTATION_PORTRAIT -> "portrait"
        Configuration.ORIENTATION_LANDSCAPE -> "landscape"
        else -> null
    }

    fun getScreenDensity(): Int? = context.resources.displayMetrics.densityDpi

    fun getScreenSize(): Point =
        context.resources.displayMetrics.let { Point(it.widthPixels, it.heightPixels) }
}

class AdvertisingInfo(val id: String?)

class GoogleServicesHelper {
    fun getAdvertisingInfo(): AdvertisingInfo? = null
}
