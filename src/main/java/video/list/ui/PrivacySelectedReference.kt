/*
 * Forwards a chosen privacy item to the view's privacySelectedAction, which is read at each call.
 * Nothing happens while that action is null.
 */
package video.list.ui

import privacy.UiPrivacyItem
import com.valrebex.create.presentation.video.view.VideoPrivacyListView

internal class PrivacySelectedReference(
    private val receiver: VideoPrivacyListView,
) : (UiPrivacyItem) -> Unit {
    override fun invoke(item: UiPrivacyItem) {
        receiver.privacySelectedAction?.invoke(item)
    }
}
