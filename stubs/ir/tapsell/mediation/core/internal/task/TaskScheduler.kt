/*
 * Stand-in for the SDK core's task scheduler, which hands tasks to WorkManager. Here tasks run on
 * one background thread of this process: each run constructs the task class with
 * (Context, WorkerParameters) and performs it. A Retry runs it again after a growing backoff
 * (one-time tasks without limit, periodic runs up to their maxAttemptsCount); a task that throws
 * has failed and is not retried. A periodic task runs at once, then every repeatInterval; KEEP
 * leaves one already scheduled under the same id untouched; cancelTask stops it.
 */
package ir.tapsell.mediation.core.internal.task

import android.content.Context
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.WorkerParameters
import ir.tapsell.mediation.core.internal.task.CoroutineTapsellTask.TaskResult
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass
import kotlinx.coroutines.runBlocking

class TaskScheduler(private val context: Context, private val backoffMillis: Long = 30_000L) {
    private val executor = Executors.newSingleThreadScheduledExecutor { runnable ->
        Thread(runnable, "tapsell-tasks").apply { isDaemon = true }
    }
    private val periodicTasks = ConcurrentHashMap<String, ScheduledFuture<*>>()

    fun scheduleTask(options: OneTimeTaskOptions, inputData: Data) {
        executor.execute { run(options.task(), inputData, 1, Int.MAX_VALUE) }
    }

    fun schedulePeriodicTask(options: PeriodicTaskOptions) {
        val taskId = options.taskId()
        if (options.existingWorkPolicy() == ExistingPeriodicWorkPolicy.KEEP &&
            periodicTasks[taskId]?.isCancelled == false
        ) return
        cancelTask(taskId)
        periodicTasks[taskId] = executor.scheduleAtFixedRate(
            { run(options.task(), Data.EMPTY, 1, options.maxAttemptsCount()) },
            0L, options.repeatInterval().toMillis(), TimeUnit.MILLISECONDS
        )
    }

    fun cancelTask(taskId: String) {
        periodicTasks.remove(taskId)?.cancel(false)
    }

    private fun run(task: KClass<out CoroutineTapsellTask>, inputData: Data, attempt: Int, maxAttempts: Int) {
        val result = try {
            val instance = task.java.getConstructor(Context::class.java, WorkerParameters::class.java)
                .newInstance(context, WorkerParameters(inputData))
            runBlocking { instance.perform() }
        } catch (e: Exception) {
            System.err.println("Task ${task.simpleName} failed: $e")
            return
        }
        if (result == TaskResult.Retry && attempt < maxAttempts) {
            executor.schedule(
                { run(task, inputData, attempt + 1, maxAttempts) },
                backoffMillis * attempt, TimeUnit.MILLISECONDS
            )
        }
    }
}
