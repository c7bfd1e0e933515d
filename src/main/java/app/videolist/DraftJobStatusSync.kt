package app.videolist

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Polls all active draft jobs until every one reaches a terminal state.
 * Schedules a follow-up run after a short delay while any jobs remain.
 */
class DraftJobStatusSync(private val drafts: Map<String?, JobInfo>, private val manager: VideoProcessingTracker) {

    suspend fun run() {
        for (job in drafts) {
            val jobResult = manager.draftsRepository.checkVideoJob(job.value.jobId)
            when {
                // "PRCS" leaves the job for the next pass; any other unlisted string is ignored as
                // well.
                jobResult.isSuccess -> when (jobResult.getOrThrow()) {
                    "PRCS" -> Unit
                    "DONE" -> manager.handleSuccessfulJob(job.key, job.value)
                    "ERR" -> manager.handleFailedJob(job.key, job.value)
                }

                // A failed status check is handled the same way as an "ERR" result.
                jobResult.isFailure -> {
                    jobResult.errorOrThrow()
                    manager.handleFailedJob(job.key, job.value)
                }
            }
        }
        // The follow-up pass copies jobsByVsid after the 2 s delay and runs in manager.scope, so
        // this call returns without waiting for it.
        if (manager.jobsByVsid.isNotEmpty()) {
            delay(2_000)
            manager.scope.launch { DraftJobStatusSync(synchronized(manager.jobsByVsid) { manager.jobsByVsid.toMap() }, manager).run() }
        }
    }
}
