package app.login

import android.view.View
import app.ui.binding.ResetPasswordBinding

/**
 * Shows or hides the loading state of the reset password dialog
 *
 * @param binding The UI elements for the reset password dialog
 */
internal class LoadingStateHandler(val binding: ResetPasswordBinding) : Function1<Boolean, Unit> {
    override fun invoke(showIsLoading: Boolean) {
        if (showIsLoading) {
            // INVISIBLE rather than GONE keeps the progress bar's space, so the layout does not
            // shift when loading ends.
            binding.progressBar.visibility = View.VISIBLE
        } else {
            binding.progressBar.visibility = View.INVISIBLE
        }
        // The send button is disabled while loading to block repeat requests.
        binding.sendEmailBtn.isEnabled = !showIsLoading
    }
}
