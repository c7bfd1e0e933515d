/*
 * Keeps the insights screen state for one video, identified by the uri it was created with. It
 * collects video events, ignores other videos, and stores each matching copy in state. For
 * published videos it restarts a publish-jobs poller, keeping at most one poller job referenced.
 * updateVideo keeps the existing publish-jobs info, seeding a placeholder only when none has been
 * set yet.
 */
package video.pts.insights

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.valrebex.create.framework.domain.model.PublishJob
import com.valrebex.create.framework.domain.model.PublishJobStatus
import com.valrebex.create.framework.domain.model.PublishJobs
import com.valrebex.create.framework.domain.model.PublishToSocial
import com.valrebex.create.framework.domain.model.Video
import com.valrebex.create.framework.domain.model.isPublished
import com.valrebex.domain.model.ConnectedAppType
import events.VideoEventDelegate
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.repository.BrireNoRepository
import app.viewmodel.BaseViewModel2

class InsightsViewModel(
    var video: Video,
    val videoEventDelegate: VideoEventDelegate,
    val brireNoRepository: BrireNoRepository,
) : BaseViewModel2() {

    /**
     * Captured once at construction; events are matched against this even though video is replaced
     * later.
     */
    val uri = video.uri
    val state = MutableLiveData<InsightsData>()
    var publishJob: Job? = null

    init {
        launchInViewModelScope {
            videoEventDelegate.observe().collect { video ->
                if (video.uri != uri) return@collect
                updateVideo(video)
                if (video.isPublished) {
                    // The non-null assertion throws if a published video has no publishToSocial.
                    val publishToSocial = video.publishToSocial!!
                    // Each new published event cancels the previous poller, so polls for stale
                    // data don't keep running.
                    publishJob?.cancel()
                    publishJob = viewModelScope.launch { PublishJobsPoller(this@InsightsViewModel, publishToSocial)(this) }
                }
            }
        }
    }

    /** Loads the video again; the new copy comes back through the video events. */
    fun refreshState() {
        launchInViewModelScope { RefreshStateJob(this)() }
    }

    fun updateVideo(video: Video) {
        this.video = video

        // Placeholder jobs are built only on the first state for a published video. For example, a
        // video published to Facebook alone gives {FACEBOOK: UNKNOWN job, no count or url}, which
        // the formatter shows as published with date 0. Later calls reuse the existing info, which
        // may be null.
        val jobsInfo: PublishJobsInfo? =
            if (video.isPublished && state.value == null) {
                PublishJobsInfo(
                    firstPublishDate = 0,
                    map = filterPublishedJobs(
                        video.publishToSocial, PublishJobs(
                            PublishJob(PublishJobStatus.UNKNOWN, null, null),
                            PublishJob(PublishJobStatus.UNKNOWN, null, null),
                            null
                        )
                    )
                )
            } else {
                state.value?.publishJobsInfo
            }

        // Every update replaces the whole state, and error is reset to null.
        state.value = InsightsData(
            video,
            jobsInfo
        )
    }

    /**
     * Keeps only destinations flagged as published, in Facebook-then-YouTube insertion order. A
     * flagged destination with no job still gets a key with a null value, which the formatter
     * still counts as published.
     */
    fun filterPublishedJobs(
        publishToSocial: PublishToSocial?,
        publishJobs: PublishJobs?,
    ): LinkedHashMap<ConnectedAppType, PublishJob?> {
        val destinationsToJobs = mapOf(
            ConnectedAppType.FACEBOOK to publishJobs?.facebook,
            ConnectedAppType.YOUTUBE to publishJobs?.youTube
        )

        val publishedJobs = LinkedHashMap<ConnectedAppType, PublishJob?>()

        for ((connectedAppType, publishJob) in destinationsToJobs) {
            // With no publishToSocial every entry is skipped, so the result is an empty map.
            val destinations = publishToSocial?.publishDestinations ?: continue

            when (connectedAppType) {
                ConnectedAppType.FACEBOOK -> {
                    if (destinations.facebookPublished) {
                        publishedJobs[connectedAppType] = publishJob
                    }
                }
                ConnectedAppType.YOUTUBE -> {
                    if (destinations.youtubePublished) {
                        publishedJobs[connectedAppType] = publishJob
                    }
                }
                else -> {
                }
            }
        }

        return publishedJobs
    }
    /**
     * Snapshot read by InsightsFormatter: a non-null error replaces all rows with the error row.
     */
    data class InsightsData(
        val video: Video,
        val publishJobsInfo: PublishJobsInfo? = null,
        val error: Throwable? = null
    )
}
