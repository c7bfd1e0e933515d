/*
 * Completion handler that clears the manager's job on every outcome, ignoring the cause.
 */
package app.workers

class WorkerJobCompletion(private val outer: WorkerManager) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        outer.job = null
    }
}
