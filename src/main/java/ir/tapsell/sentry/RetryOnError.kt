/*
 * Error callback that ignores the throwable and asks the task to retry.
 */
package ir.tapsell.sentry

import ir.tapsell.core.internal.task.TaskResult

class RetryOnError(private val result: TaskResult) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        result.retry()
    }
}
