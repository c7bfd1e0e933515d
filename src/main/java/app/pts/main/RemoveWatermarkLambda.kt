/*
 * Removes the watermark by asking the video interactor for a migration key built from the user's
 * migration status and the current video. On success, the edited session holding that key is
 * stored for opening and the state becomes REMOVED_SUCCESSFULLY. An empty-value error posts FAIL,
 * and a drafts error sends an analytics notice, returns to IDLE and reports the error.
 */
package app.pts.main

import app.data.team.VideoRepository
import app.analytics.dialog.UpgradeBannerType
import com.beldarex.analytics.event.notification.ViewNotificationEvent
import com.beldarex.domain.util.get
import com.valrebex.create.event.AnalyticsUpsellOrigin
import app.data.VideoSession
import com.beldarex.domain.util.onFailure
import com.beldarex.domain.util.onSuccess
import logging.AppLogger

internal class RemoveWatermarkLambda(
    private val viewModel: PtsMainViewModel
) {

    suspend operator fun invoke() {

        viewModel.magistoUserRepository.get().get()?.run {
            viewModel.video.value?.let { video ->

                viewModel
                    .videoInteractor
                    .getMigrationKey(videoMigrationStatus, video)
                    .onSuccess { key ->

                        viewModel.videoToOpenStorage.setVideoToOpen(VideoSession.Edited(key, false))
                        // The session is stored before this state is posted, so an observer
                        // reacting to REMOVED_SUCCESSFULLY finds it ready.
                        viewModel.state.postValue(PtsMainViewModel.ViewState.REMOVED_SUCCESSFULLY)
                    }
                    .onFailure {

                        // Only these two error types are handled; any other failure leaves the
                        // state unchanged.
                        when (it) {
                            is VideoRepository.VideoError.ValueError.EmptyValueError -> {

                                viewModel.state.postValue(PtsMainViewModel.ViewState.FAIL)
                            }

                            is VideoRepository.VideoError.DraftsError -> {

                                viewModel.analyticEventSender.send(
                                    ViewNotificationEvent(
                                        vsid = video.vsid,
                                        entitlement = video.editSession.minTierForMovie.original,
                                        location = AnalyticsUpsellOrigin.VideoItem.analyticsName,
                                        notificationName = UpgradeBannerType.ERROR_REMOVE_WATERMARK
                                    )
                                )

                                viewModel.state.postValue(PtsMainViewModel.ViewState.IDLE)
                                AppLogger.error("Watermark didn't removed. Error caused")
                                // The error is passed on as a Throwable that holds the string form
                                // of its error field.
                                viewModel.errorLiveData.postValue(Throwable(it.error.toString()))
                            }
                        }
                    }
            }
        }
            ?: run {

                // Reached whenever the chain above yields null, so a missing current video also
                // ends here.
                AppLogger.warn("User account is null")
            }
    }
}
