/*
 * Groups a job id with its video and status.
 */
package app.videolist

import com.valrebex.create.framework.domain.model.Video

data class JobInfo(
    val jobId: String,
    val video: Video,
    val status: JobStatus
)
