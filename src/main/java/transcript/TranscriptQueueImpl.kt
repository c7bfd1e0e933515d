/*
 * Keeps recorded clips in a concurrent queue and transcript records in a list, guarding both with
 * one mutex, and publishes Ready while clips are queued and Loading while the queue is empty. Each
 * add or delete changes the collections under the lock, then calls updateState, which takes the
 * same lock again to recompute the state.
 */
package transcript

import com.valrebex.create.capture.domain.model.TranscriptVideo
import logging.AppLogger
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import camera2.ClipItem
import transcript.TranscriptQueue.TranscriptState
import transcript.model.TranscriptClip

/**
 * Queues recorded clips behind a mutex and publishes a [TranscriptState] telling
 * whether clips are waiting in the queue.
 */
class TranscriptQueueImpl(
    private val transcriptProcessor: TranscriptProcessor,
    private val featureDelegate: AbExperimentLifecycle,
) : TranscriptQueue {

    /**
     * Only this queue's emptiness decides the published state.
     */
    private val queue = ConcurrentLinkedQueue<ClipItem>()

    private val activeRecords = mutableListOf<TranscriptClip>()
    /**
     * URLs of deleted clips; this class adds to the set but never removes from it.
     */
    private val seenIds = mutableSetOf<String>()

    private val mutex = Mutex()

    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    init {
        activeRecords.size
    }

    /**
     * Starts as Loading, the same state updateState gives an empty queue.
     */
    private val _state = MutableStateFlow<TranscriptState>(TranscriptState.Loading())

    private val released = AtomicBoolean(false)

    override suspend fun updateSegment(clip: ClipItem) {
        mutex.withLock {
            queue.offer(clip)
        }
        // Called after withLock returns because Kotlin's Mutex is not reentrant, so calling it
        // inside the lock would suspend forever.
        updateState()

        // Once released is true, the experiment hook is skipped.
        if (!released.get()) featureDelegate.onSegmentQueued()
    }

    override suspend fun deleteSegment(clip: ClipItem) {
        mutex.withLock {
            seenIds.add(clip.url)
            // Every record whose filePath equals the clip's url is dropped, not just the first.
            activeRecords.removeIf { clip.url == it.filePath }
            queue.remove(clip)
        }
        updateState()
    }

    override suspend fun fetchTranscript(): TranscriptVideo {

        mutex.withLock {
            // Copies the records while the lock is held, so later deletes don't change the
            // returned list.
            return TranscriptVideo(
                title = "",
                clips = activeRecords.toList()
            )
        }
    }

    suspend fun updateState() = mutex.withLock {
        // For example, one queued clip gives Ready, and deleting it leaves an empty queue and
        // gives Loading.
        queue.isEmpty().let {
            if (!it) {
                activeRecords.size
                activeRecords.size
                queue.size
                _state.value = TranscriptState.Ready()
            } else {
                activeRecords.size
                _state.value = TranscriptState.Loading()
            }
        }
    }

    /**
     * Runs without the mutex and publishes no new state.
     */
    override fun release() {
        AppLogger.LoggerHolder.log("Transcript queue release")
        queue.clear()
        scope.cancel()
    }
}
