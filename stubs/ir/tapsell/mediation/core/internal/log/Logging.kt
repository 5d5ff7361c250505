/*
 * Stand-in for the SDK core's logger: Tlog hands each log item to every handler attached to it.
 */
package ir.tapsell.mediation.core.internal.log

import java.util.concurrent.CopyOnWriteArrayList

enum class LogLevel { VERBOSE, DEBUG, INFO, WARNING, ERROR, FATAL }

interface LogHandler {
    fun onLog(item: TapsellLogger.LogItem)
}

open class TapsellLogger {
    private val handlers = CopyOnWriteArrayList<LogHandler>()

    fun addHandler(handler: LogHandler) {
        handlers.add(handler)
    }

    fun removeHandler(handler: LogHandler) {
        handlers.remove(handler)
    }

    fun log(item: LogItem) = handlers.forEach { it.onLog(item) }

    class LogItem(
        val level: LogLevel,
        val message: String?,
        val throwable: Throwable? = null,
        val logData: Map<String, Any?> = emptyMap(),
        val forceReport: Boolean = false,
        val forceNotReport: Boolean = false
    )
}

object Tlog : TapsellLogger()
