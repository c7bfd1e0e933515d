package app.videolist

/** The server jobs run on drafts' videos (watermark removal and the like). */
interface DraftMediaErrorHandler {
    /** Whether a job is running for the video [vsid]. */
    fun hasJob(vsid: String): Boolean
}
