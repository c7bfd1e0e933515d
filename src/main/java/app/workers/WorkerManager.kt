package app.workers

import com.valrebex.create.framework.domain.model.Video
import java.util.Hashtable
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class WorkerManager {
    private val scope = GlobalScope

    // Workers that still have pending work, keyed by worker name
    internal val workers = Hashtable<String, Worker>()

    /**
     * Guards the workers table so registration and the prune-and-run cycle never run at the same
     * time.
     */
    internal val mutex = Mutex()
    internal val draftStore = DraftSyncWorker()

    internal val eventFlow = MutableSharedFlow<List<Video>>()
    internal val videoFlow = MutableSharedFlow<Any>()
    var onVideoChanged: (Video) -> Unit = { }

    /**
     * The videos that the video worker refreshed, each time some of them change.
     */
    val createdVideos: Flow<List<Video>>
        get() = eventFlow

    /**
     * Has the video worker follow the given videos until the ones still being made are playable.
     */
    fun updateWorkers(videos: List<Video>) {
        scope.launch { VideoListEmitter(this@WorkerManager, videos)(this) }
    }

    init {
        // Every in-progress draft hands the draft worker to startWorkerIfNeeded
        WorkerDraftFlow(StatusFilteredFlow(draftStore.previewRepository.observe()), draftStore)
            .onEach(DraftCollector(this))
            .launchIn(scope)

        // Each progress error is passed on as it arrives.
        draftStore.progressFlow
            .onEach(VideoUpdateCollector(this))
            .launchIn(scope)
    }

    // Registers the worker while it still has pending work and
    // starts the prune-and-run job when there are workers to process
    internal var job: Job? = null
    suspend fun startWorkerIfNeeded(worker: Worker) {
        mutex.withLock {
            // A worker without pending work is removed,
            // otherwise it is registered (or replaced)
            if (!worker.shouldKeep()) {
                // Keyed by name, so a new worker with the same name replaces or removes the
                // earlier one rather than adding a second entry.
                workers.remove(worker.name)
            } else {
                workers[worker.name] = worker
            }
        }

        // Checked outside the mutex, so two concurrent updates could both see no job; the job only
        // runs workers registered when it takes the lock.
        if (job == null && workers.isNotEmpty()) {
            val newJob = scope.launch { ObserveWorkersCollector(this@WorkerManager).invoke(this) }
            job = newJob
            // Once the job is done we mark it as null,
            // that way the next update can start a new one
            newJob.invokeOnCompletion(WorkerJobCompletion(this))
        }
    }
}
