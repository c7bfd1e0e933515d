/*
 * Calls the view's signInAction as it is at invocation time, or does nothing while it is null.
 */
package video.list.ui

import com.valrebex.create.presentation.video.view.VideoPrivacyListView

internal class SignInReference(
    private val receiver: VideoPrivacyListView,
) : () -> Unit {
    override fun invoke() {
        receiver.signInAction?.invoke()
    }
}
