/*
 * Stand-in for the few WorkManager types the module and the core's task stand-in use
 * (androidx.work is served by no registry reached here): a task's input data and parameters, and
 * the options a task asks for.
 */
package androidx.work

class Data private constructor(private val values: Map<String, Any?>) {
    fun getString(key: String): String? = values[key] as? String

    class Builder {
        private val values = HashMap<String, Any?>()

        fun putString(key: String, value: String?) = apply { values[key] = value }

        fun build() = Data(HashMap(values))
    }

    companion object {
        @JvmField
        val EMPTY = Data(emptyMap())
    }
}

class WorkerParameters(val inputData: Data)

enum class NetworkType { CONNECTED }

enum class ExistingPeriodicWorkPolicy { KEEP, REPLACE }
