/*
 * Opens the options bottom sheet for one listed video, offering the share-file destination, after
 * sending an ellipsis-click analytics event whose location is the saved-videos menu.
 */
package com.valrebex.create.presentation.videolist

import com.beldarex.analytics.ClickOnEllipsesEvent
import com.valrebex.create.event.AnalyticsUpsellOrigin
import com.valrebex.create.presentation.video.bottom.VideoOptionsBottomSheetDialogFragment
import overflow.ShareDestination

class OpenSettingsFunction(private val fragment: VideoListFragment) : (String) -> Unit {
    override fun invoke(vsid: String) {
        // When getPlayableVideo returns null for this ID, nothing happens: no event is sent and no
        // sheet is shown.
        fragment.viewModel.getPlayableVideo(vsid)?.let { media ->
            fragment.eventSender.send(
                ClickOnEllipsesEvent(
                    location = AnalyticsUpsellOrigin.SavedVideosMenu.analyticsName,
                    vsid = media.vsid
                )
            )
            VideoOptionsBottomSheetDialogFragment.show(
                media,
                ShareDestination.ShareFileOption,
                fragment
            )
        }
    }
}
