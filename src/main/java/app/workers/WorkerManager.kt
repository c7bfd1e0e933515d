package app.workers

import com.valrebex.create.framework.domain.model.Video
import java.util.Hashtable
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class WorkerManager {
    private val scope = GlobalScope

    // Workers that still have pending videos, keyed by worker name
    private val workers = Hashtable<String, ScriptLine>()

    /**
     * Guards the workers table so registration and refresh never run at the same time.
     */
    private val mutex = Mutex()
    private val draftStorage = DraftSyncWorker()

    private val eventsFlow = MutableSharedFlow<Any>()
    private val videoUpdatesFlow = MutableSharedFlow<Any>()
    var onVideoUpdated: (Video) -> Unit = { }

    init {
        // Every observed draft is turned into a worker and registered
        draftStorage
            .previewRepository
            .observe()
            .filterNotNull()
            .map { draft -> draftStorage.createWorker(draft) }
            .onEach(::updateWorker)
            .launchIn(scope)

        // Each progress item is passed on to the draft storage as it arrives.
        draftStorage.progressFlow
            .asFlow()
            .onEach { video -> draftStorage.updateVideoLink(video) }
            .launchIn(scope)
    }

    // Registers the worker while it still has pending videos and
    // starts the refresh job when there are workers to process
    private var job: Job? = null
    private suspend fun updateWorker(worker: ScriptLine) {
        mutex.withLock {
            // A worker without pending videos is removed,
            // otherwise it is registered (or replaced)
            if (!worker.hasPendingVideos()) {
                // Keyed by name, so a new worker with the same name replaces or removes the
                // earlier one rather than adding a second entry.
                workers.remove(worker.name)
            } else {
                workers[worker.name] = worker
            }
        }

        // Checked outside the mutex, so two concurrent updates could both see no job; the job only
        // refreshes workers registered when it takes the lock.
        if (job == null && workers.isNotEmpty()) {
            val newJob = scope.launch {
                mutex.withLock {
                    workers.values.forEach { it.refreshVideos() }
                }
            }
            job = newJob
            // Once the job is done we mark it as null,
            // that way the next update can start a new one
            newJob.invokeOnCompletion { job = null }
        }
    }
}
