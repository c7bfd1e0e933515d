/*
 * Handles clicks from the video screen's action bar. An actual overflow action first sends an
 * analytics event if it is share-options or edit, and then every actual action goes to the
 * fragment as delegate args with the current video. A clear action opens the video options, and a
 * reset action stops and then releases the player.
 */
package app.video.callbacks

import com.beldarex.presentation.util.StoryboardOriginRepository
import com.valrebex.create.event.AnalyticsUpsellOrigin
import com.valrebex.create.event.model.ClickToEditVideoEvent
import com.valrebex.create.event.model.ClickToOpenShareDialogEvent
import com.valrebex.create.presentation.video.fragments.VideoItemFragment
import app.extractor.requireValue
import overflow.OverflowMenuAction
import app.action.ViewAction
import video.action.ActionVideoDelegateArgs

internal class VideoActionHandler(private val fragment: VideoItemFragment) : (ViewAction) -> Unit {

    override fun invoke(action: ViewAction) {
        // The video is read once, before the branch, so it is required for every action kind,
        // clear and reset included.
        val video = fragment.viewModel.video.requireValue()
        when (action) {
            is ViewAction.ActualAction -> {
                when (action.value) {
                    OverflowMenuAction.MORE_SHARE_OPTIONS -> {
                        // Share-options clicks log an open-share-dialog event under the
                        // share-button origin name.
                        fragment.eventSender.send(
                            ClickToOpenShareDialogEvent(
                                AnalyticsUpsellOrigin.VideoItemShareButton.analyticsName,
                                video
                            )
                        )
                    }
                    OverflowMenuAction.EDIT -> {
                        // Edit clicks log the edit event with the video-item origin name and the
                        // storyboard origin looked up by the video's vsid.
                        fragment.eventSender.send(
                            ClickToEditVideoEvent(
                                AnalyticsUpsellOrigin.VideoItem.analyticsName,
                                fragment.storyboardOriginRepository.getStoryboardOriginOf(
                                    video.vsid
                                ),
                                video
                            )
                        )
                    }
                    else -> Unit
                }
                // Runs after any event for every actual action, including those that logged
                // nothing. The share-link action gets the share-button origin and false; any other
                // action, e.g. EDIT, gets the video-item origin and true.
                fragment.handleAction(

                    if (action.value == OverflowMenuAction.SHARE_VIMEO_LINK) ActionVideoDelegateArgs(
                        OverflowMenuAction.SHARE_VIMEO_LINK,
                        video,
                        AnalyticsUpsellOrigin.VideoItemShareButton,
                        false
                    ) else ActionVideoDelegateArgs(
                        action.value,
                        video,
                        AnalyticsUpsellOrigin.VideoItem,
                        true
                    )
                )
            }
            // A clear action opens the video options with a fixed origin string.
            ViewAction.ClearAction -> fragment.showVideoOptions("svv_screen_bottom_bar")
            // A reset action stops the player with true and only then releases it.
            ViewAction.ResetAction -> fragment.exoPlayerManager.run {
                stop(true)
                release()
            }
        }
    }
}
