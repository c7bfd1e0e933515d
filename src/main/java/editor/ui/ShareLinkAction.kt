/*
 * A no-argument callable that, when invoked, passes the SHARE_VIMEO_LINK overflow action to
 * onShare.
 */
package editor.ui

import app.action.ViewAction
import overflow.OverflowMenuAction

class ShareLinkAction(private val onShare: (ViewAction) -> Unit) : () -> Unit {
    override fun invoke() {
        onShare(ViewAction.ActualAction(OverflowMenuAction.SHARE_VIMEO_LINK))
    }
}
