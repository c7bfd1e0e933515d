/*
 * Forwards a label to the view's purchaseAction, which is read at each call. Nothing happens while
 * that action is null.
 */
package video.list.ui

import com.valrebex.create.framework.domain.model.Label
import com.valrebex.create.presentation.video.view.VideoPrivacyListView

internal class PurchaseReference(
    private val receiver: VideoPrivacyListView,
) : (Label) -> Unit {
    override fun invoke(label: Label) {
        receiver.purchaseAction?.invoke(label)
    }
}
