/*
 * Handles a click on the share-link entry of the only-me video warning dialog. It logs an
 * analytics event, then hands the dialog's video and share intention to the target fragment.
 * Finally it dismisses the dialog.
 */
package videosettings

import android.view.View
import app.publish2.OverflowMenuHandler
import com.valrebex.create.event.AnalyticsOrigin
import com.valrebex.create.event.BigPictureEventSender
import com.valrebex.create.presentation.video.onlyme.OnlyMeVideoWarningBottomDialog
import share.Intention

class ShareLinkClickAction(
    val dialog: OnlyMeVideoWarningBottomDialog
) : (View) -> Unit {

    override fun invoke(v: View) {
        BigPictureEventSender.sendClickedOnShareLink(dialog.viewModel.video)
        // The dialog's target fragment must implement OverflowMenuHandler, otherwise the click
        // throws.
        val listener = dialog.targetFragment as? OverflowMenuHandler
            ?: throw IllegalStateException("Target fragment doesn't implement ShareActionListener.")
        listener.handleShareIntention(
            dialog.viewModel.video,
            dialog.intentionDelegate.value as Intention,
            origin = AnalyticsOrigin.ShareLinkMenu
        )
        dialog.dismissWithoutReport()
    }

}
