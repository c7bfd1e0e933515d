package app.workers

/**
 * A background job that WorkerManager keeps while it has work left: run again every few seconds
 * until shouldKeep turns false. Keyed by name, so a second worker of the same name replaces the
 * first.
 */
interface Worker {

    val name: String

    suspend fun execute()

    suspend fun shouldKeep(): Boolean
}
