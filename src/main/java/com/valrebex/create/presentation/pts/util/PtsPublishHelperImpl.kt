/*
 * Publishes a video to a social destination and reports the outcome through LiveData and
 * analytics. observe launches two separate collections of the interactor's publish-jobs flow in
 * the caller's scope. One pairs each successful job result with the video fetched from the
 * repository and writes it to publishResult. The other sends success or failure analytics. publish
 * starts a job only when the video carries a publish identifier.
 */
package com.valrebex.create.presentation.pts.util

import androidx.lifecycle.MutableLiveData
import com.beldarex.domain.util.Result
import com.valrebex.create.event.AnalyticsOrigin
import com.valrebex.create.framework.domain.model.PublishJobs
import com.valrebex.create.framework.domain.model.Video
import com.valrebex.create.presentation.pts.data.PtsDestinationType
import com.valrebex.create.presentation.pts.main.interactor.PtsPublishInteractor
import com.valrebex.domain.model.publish.PublishData
import events.VideoEventDelegate
import app.repository.BrireNoRepository
import app.startup2.VideoDownloadUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class PtsPublishHelperImpl(
    private val origin: AnalyticsOrigin,
    private val initialVideo: Video,
    private val publishInteractor: PtsPublishInteractor,
    private val brireNoRepository: BrireNoRepository,
    private val videoEventDelegate: VideoEventDelegate,
    private val ptsAnalyticsHelper: PtsAnalyticsHelper
) : PtsPublishHelper {

    /**
     * The early failure in observe posts its value; the collector sets it directly, so that
     * collector must run on the main thread, as LiveData requires.
     */
    override val publishResult: MutableLiveData<Result<Any>> = MutableLiveData()

    override fun clearPublishJobs() {
        publishInteractor.clearPublishJobs()
    }

    override fun observe(scope: CoroutineScope, ptsDestinationType: PtsDestinationType?) {
        val videoUri = initialVideo.uri
        // Without a URI the repository lookup cannot be made, so a failure is posted and neither
        // collector is launched, which means no analytics are sent either.
        if (videoUri == null) {
            publishResult.postValue(Result.Failure(MissingVideoUrlException()))
            return
        }
        scope.launch {
            // Listen for publish jobs and, on success, fetch the video from the Connected Apps
            // repository. Then remove jobs and notify the event delegate.
            publishInteractor.observePublishJobs().map { result ->
                when (result) {
                    is Result.Success<PublishJobs> -> {
                        val publishJobs = result.value
                        // A progress or failure from the video lookup replaces the successful job
                        // result, so Success is emitted only when both the job and the lookup
                        // succeed.
                        when (val videoResult = brireNoRepository.getVideo(videoUri)) {
                            is Result.Success -> Result.Success(Pair(videoResult.value, publishJobs))
                            is Result.Failure -> Result.Failure<Pair<Video, PublishJobs>>(videoResult.exception)
                            is Result.Progress -> Result.Progress(videoResult.progress)
                        }
                    }
                    is Result.Progress -> Result.Progress(result.progress)
                    is Result.Failure -> Result.Failure<Pair<Video, PublishJobs>>(result.exception)
                }
            }.collect { result ->
                publishResult.value = result
                // Only a full success clears the jobs and hands the fetched video, not
                // initialVideo, to the event delegate; progress and failure leave the jobs in
                // place.
                if (result is Result.Success<Pair<Video, PublishJobs>>) {
                    val (video, _) = result.value
                    clearPublishJobs()
                    videoEventDelegate.post(video)
                }
            }
        }
        // Collects the same flow a second time, so the analytics do not depend on the repository
        // lookup above.
        scope.launch {
            // Listen for publish job results and log analytics
            publishInteractor.observePublishJobs().collect { result ->
                if (result is Result.Success) {
                    // A successful job is reported as a success only if the download-file check
                    // also succeeds; a failed check is reported as a failure with the destination
                    // type.
                    VideoDownloadUtils.checkDownloadFiles(initialVideo).let { downloadResult ->
                        if (downloadResult is Result.Success) {
                            ptsAnalyticsHelper.sendPublishToSocialSuccess(origin, initialVideo, ptsDestinationType)
                        }
                        downloadResult.exceptionOrNull()?.let { exception ->
                            ptsAnalyticsHelper.sendPublishToSocialFailure(origin, initialVideo, ptsDestinationType, exception)
                        }
                    }
                }
                // Job failures are reported with a null destination type, unlike download-check
                // failures.
                result.exceptionOrNull()?.let { exception ->
                    ptsAnalyticsHelper.sendPublishToSocialFailure(origin, initialVideo, null, exception)
                }
            }
        }
    }

    override fun publish(publishData: PublishData) {
        // If the video has no publishToSocial data or identifier, nothing is published and nothing
        // is posted to publishResult.
        initialVideo.publishToSocial?.publishIdentifier?.let { publishIdentifier ->
            publishInteractor.publishJob(publishIdentifier, publishData)
        }
    }

    override fun publishingCancelled(destinationType: PtsDestinationType) {
        ptsAnalyticsHelper.sendPublishingCancel(origin, initialVideo, destinationType)
    }
}
