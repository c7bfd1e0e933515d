/*
 * Re-emits each DraftsRepository.Error it collects, unchanged and in arrival order, into the
 * manager's videoFlow.
 */
package app.workers

import com.beldarex.domain.repository.DraftsRepository

class VideoUpdateCollector(private val outer: WorkerManager) : suspend (DraftsRepository.Error) -> Unit {
    override suspend fun invoke(update: DraftsRepository.Error) {
        outer.videoFlow.emit(update)
    }
}
