/*
 * Click handler for the video item's upsell close control: it sends the close-screen analytics
 * event, then navigates the fragment back.
 */
package app.video.callbacks

import android.view.View
import com.valrebex.create.event.AnalyticsUpsellOrigin
import com.valrebex.create.event.BigPictureEventSender
import com.valrebex.create.presentation.video.fragments.VideoItemFragment

class CloseUpsellAction(
    private val fragment: VideoItemFragment,
) : (View) -> Unit {
    override fun invoke(view: View) {
        BigPictureEventSender.sendClickToCloseScreen(AnalyticsUpsellOrigin.VideoItem)
        fragment.back()
    }
}
