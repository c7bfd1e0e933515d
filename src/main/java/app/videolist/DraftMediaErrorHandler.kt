package app.videolist

import kotlinx.coroutines.flow.Flow

/** The server jobs run on drafts' videos (watermark removal and the like). */
interface DraftMediaErrorHandler {
    /** Whether a job is running for the video [vsid]. */
    fun hasJob(vsid: String): Boolean

    /** Each job as it is started or changes status. */
    fun observe(): Flow<JobInfo>
}
