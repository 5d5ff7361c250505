/*
 * Stand-in for the SDK core's remote config: typed reads, with defaults, of the values the host
 * sets through update(), which then calls every listener registered on updateNotifier.
 */
package ir.tapsell.mediation.core.internal

import ir.tapsell.mediation.core.utils.common.Time
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class CoreConfig {
    private val values = ConcurrentHashMap<String, Any>()
    val updateNotifier = UpdateNotifier()

    fun getBoolean(key: String, defaultValue: Boolean) = values[key] as? Boolean ?: defaultValue

    fun getString(key: String, defaultValue: String) = values[key] as? String ?: defaultValue

    fun getTime(key: String, defaultValue: Time) = values[key] as? Time ?: defaultValue

    fun update(newValues: Map<String, Any>) {
        values.putAll(newValues)
        updateNotifier.notifyListeners()
    }

    class UpdateNotifier {
        private val listeners = CopyOnWriteArrayList<() -> Unit>()

        fun onConfigUpdate(listener: () -> Unit) {
            listeners.add(listener)
        }

        internal fun notifyListeners() = listeners.forEach { it() }
    }
}
