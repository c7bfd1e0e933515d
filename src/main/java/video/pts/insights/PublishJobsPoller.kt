/*
 * Polls the repository for a video's publish jobs every ten seconds and posts each result to the
 * owner's state. It stops when no published job is in progress or the scope is no longer active.
 * Failures are posted as errors but polling goes on.
 */
package video.pts.insights

import com.valrebex.create.framework.domain.model.PublishJobStatus
import com.valrebex.create.framework.domain.model.PublishToSocial
import logging.AppLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class PublishJobsPoller(
    private val owner: InsightsViewModel,
    private val publishToSocial: PublishToSocial
) {
    /**
     * Returns at once if the scope is already inactive. publishIdentifier must be non-null, or the
     * !! throws on every fetch.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        if (!scope.isActive) {
            return
        }
        var result = owner.brireNoRepository.getPublishJobs(publishToSocial.publishIdentifier!!)
        do {
            (result as? com.beldarex.domain.util.Result.Success)?.let {
                val publishJobs = it.value
                // The map is the filtered jobs, but the first publish date comes from the full
                // response and falls back to 0 when absent.
                val publishedJobs = owner.filterPublishedJobs(
                    publishToSocial,
                    publishJobs
                )
                owner.state.postValue(
                    InsightsViewModel.InsightsData(
                        video = owner.video,
                        publishJobsInfo =
                        PublishJobsInfo(
                            firstPublishDate = publishJobs.firstPublishDate?.time
                                ?: 0L,
                            map = publishedJobs
                        )
                    )
                )
                // Polling stops once no job is still in progress
                if (publishedJobs.none { it.value?.status == PublishJobStatus.IN_PROGRESS })
                    return
            }
            // A failed fetch is logged and posted as an error but does not stop the loop.
            result.exceptionOrNull()?.let {
                AppLogger.log("Could not get PTS destinations $it")
                owner.state.postValue(
                    InsightsViewModel.InsightsData(video = owner.video, error = it)
                )
            }
            // For example, with one job IN_PROGRESS and one finished, the state is posted and
            // another fetch follows ten seconds later.
            delay(10_000)
            if (!scope.isActive) {
                return
            }
            result = owner.brireNoRepository.getPublishJobs(publishToSocial.publishIdentifier!!)
        } while (true)
    }
}
