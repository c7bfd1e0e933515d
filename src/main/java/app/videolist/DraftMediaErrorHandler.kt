package app.videolist

import com.valrebex.create.framework.domain.model.Video
import kotlinx.coroutines.flow.Flow

/** The server jobs run on drafts' videos (watermark removal and the like). */
interface DraftMediaErrorHandler {
    /** Whether a job is running for the video [vsid]. */
    fun hasJob(vsid: String): Boolean

    /** Tracks the job [jobId] started on [video] until it ends. */
    fun startProcessing(jobId: String, video: Video)

    /** Each job as it is started or changes status. */
    fun observe(): Flow<JobInfo>
}
