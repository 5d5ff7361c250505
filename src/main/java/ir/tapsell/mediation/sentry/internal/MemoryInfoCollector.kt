package ir.tapsell.mediation.sentry.internal

import android.app.ActivityManager
import android.content.Context
import ir.tapsell.mediation.core.utils.DeviceInfoHelper

/**
 * Reads the device's memory state from the ActivityManager, once, on first use; screenHelper
 * gives the screen size.
 */
class MemoryInfoCollector(private val context: Context, val screenHelper: DeviceInfoHelper) {
    val memoryInfoHolder: Lazy<MemoryInfo?> = lazy {
        (context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)?.let { manager ->
            val info = ActivityManager.MemoryInfo().also { manager.getMemoryInfo(it) }
            MemoryInfo(info.lowMemory, info.availMem, info.totalMem)
        }
    }

    class MemoryInfo(val lowMemory: Boolean, val free: Long, val total: Long)
}
