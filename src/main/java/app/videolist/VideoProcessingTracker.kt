package app.videolist

import app.analytics.dialog.UpgradeBannerType
import com.beldarex.analytics.EventSender
import com.beldarex.analytics.event.notification.ViewNotificationEvent
import com.beldarex.common.logout.LogoutAware
import com.beldarex.domain.repository.DraftsRepository
import com.valrebex.create.event.AnalyticsUpsellOrigin
import com.valrebex.create.framework.domain.model.Video
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class VideoProcessingTracker(
    internal val draftsRepository: DraftsRepository,
    private val eventSender: EventSender
) : DraftMediaErrorHandler, LogoutAware {

    internal val jobsByVsid = mutableMapOf<String?, JobInfo>()
    private val jobsFlow = MutableSharedFlow<JobInfo>()
    internal val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun isProcessing(vsid: String?): Boolean = synchronized(jobsByVsid) { jobsByVsid.containsKey(vsid) }

    override fun startProcessing(jobId: String, video: Video): Unit = synchronized(jobsByVsid) {
        // Checked before inserting, so only the insert into an empty map starts tracking; later
        // jobs are stored but not emitted from here.
        val jobsWasEmpty = jobsByVsid.isEmpty()
        // Keyed by vsid, so a second job for the same video replaces the first; a null vsid is a
        // valid key.
        jobsByVsid[video.vsid] = JobInfo(jobId, video, JobStatus.PROCESS)
        if (jobsWasEmpty) {
            // Tracking starts on a snapshot of the jobs taken when the first one is added
            val jobs = jobsByVsid.toMap()
            // The launch works on the copied snapshot, so later writes to the map during emission
            // cannot disturb the iteration.
            scope.launch {
                jobs.values.forEach { jobsFlow.emit(it) }
                // The status poll, which hands each finished job to handleSuccessfulJob/handleFailedJob.
                DraftJobStatusSync(jobs, this@VideoProcessingTracker).run()
            }
        }
    }

    /**
     * Only the map is cleared; the scope and any emission still running are left as they are.
     */
    override fun clearOnLogout() {
        synchronized(jobsByVsid) { jobsByVsid.clear() }
    }

    /**
     * Observers get only values emitted after they subscribe, since the shared flow has no replay.
     */
    override fun observe(): Flow<JobInfo> = jobsFlow

    /** A job done on the server: no longer tracked, and emitted with its DONE status. */
    internal suspend fun handleSuccessfulJob(vsid: String?, job: JobInfo) {
        synchronized(jobsByVsid) { jobsByVsid.remove(vsid) }
        jobsFlow.emit(job.copy(status = JobStatus.DONE))
    }

    /** A failed job (or status check): no longer tracked, and the tier error notification is sent. */
    internal fun handleFailedJob(vsid: String?, job: JobInfo) {
        synchronized(jobsByVsid) { jobsByVsid.remove(vsid) }
        sendErrorTierNotification(job.video)
    }

    private fun sendErrorTierNotification(video: Video) {
        eventSender.send(
            ViewNotificationEvent(
                notificationName = UpgradeBannerType.ERROR_VIDEO_TIER,
                location = AnalyticsUpsellOrigin.SavedVideosMenu.analyticsName,
                vsid = video.vsid,
                entitlement = video.editSession.minTierForMovie.original
            )
        )
    }
}
