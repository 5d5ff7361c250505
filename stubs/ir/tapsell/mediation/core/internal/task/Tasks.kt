/*
 * Stand-in for the SDK core's background task types, which wrap WorkManager: a task the
 * scheduler constructs with (Context, WorkerParameters) and performs, and the options that say
 * which task to run and how.
 */
package ir.tapsell.mediation.core.internal.task

import android.content.Context
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.WorkerParameters
import ir.tapsell.mediation.core.utils.common.Time
import kotlin.reflect.KClass

abstract class CoroutineTapsellTask(
    val name: String,
    val context: Context,
    workerParameters: WorkerParameters
) {
    val inputData: Data = workerParameters.inputData

    abstract suspend fun perform(): TaskResult

    enum class TaskResult { Success, Retry }
}

abstract class OneTimeTaskOptions {
    abstract fun taskId(): String
    abstract fun networkType(): NetworkType
    abstract fun task(): KClass<out CoroutineTapsellTask>
}

abstract class PeriodicTaskOptions {
    abstract fun taskId(): String
    abstract fun networkType(): NetworkType
    abstract fun task(): KClass<out CoroutineTapsellTask>
    abstract fun repeatInterval(): Time
    abstract fun flexibilityTime(): Time
    abstract fun existingWorkPolicy(): ExistingPeriodicWorkPolicy
    abstract fun maxAttemptsCount(): Int
}
