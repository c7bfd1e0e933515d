/*
 * Turns repository failures and purchase events into dialogs shown from the given fragment.
 * Network errors get fixed no-internet text from resources. Other errors use their own message
 * under a general title, and nothing is shown when that message is null. A subscription conflict
 * instead opens its own dialog, passing the location, and sends an analytics event. The
 * origin-based variant only maps the origin to its analytics name before delegating.
 */
package app.upsell7

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.user.remote.AuthRepository
import app.user.remote.VideoRepository
import com.beldarex.domain.model.purchase.UpsellOrigin
import com.valrebex.create.event.BigPictureEventSender
import com.valrebex.create.presentation.dialog.ErrorDialog
import com.valrebex.create.presentation.dialog.SubscriptionConflictDialog
import com.vimeocreate.videoeditor.moviemaker.R

class ErrorMessageDisplayer(
    private val fragment: Fragment
) : ErrorDisplayer {

    override fun showError(error: VideoRepository.Failure) {
        val isNoInternet = error is VideoRepository.Failure.NetworkUnavailableError

        // Only the network case takes its text from resources, so a null message here means no
        // dialog.
        val message = if (isNoInternet) {
            fragment.resources.getString(R.string.error_no_internet_message)
        } else {
            error.message
        }

        val title = if (isNoInternet) {
            R.string.error_no_internet_title
        } else {
            R.string.error_general_title
        }

        message?.let {
            ErrorDialog.ErrorDialogLauncher.show(
                title,
                fragment,
                it
            )
        }
    }

    override fun showPurchaseError(error: AuthRepository.ScreenEvent, locationContext: String?) {
        val isNoInternet = error is AuthRepository.ScreenEvent.NetworkError

        // The network check comes first, so a network error never reaches the conflict or message
        // branches.
        when {
            isNoInternet -> ErrorDialog.ErrorDialogLauncher.show(
                R.string.no_internet_dialog_title,
                fragment,
                fragment.resources.getString(R.string.no_internet_dialog_description)
            )
            error is AuthRepository.ScreenEvent.SubscriptionConflict -> {
                SubscriptionConflictDialog().apply {
                    // The location may be null; the bundle then stores a null value under this
                    // key.
                    arguments = bundleOf(
                        "KEY_LOCATION" to locationContext
                    )
                }.show(
                    fragment.parentFragmentManager,
                    "SubscriptionConflictDialog"
                )
                // Sent right after the dialog is shown, with the same location as the dialog's
                // argument.
                BigPictureEventSender.sendViewSubscriptionConflictNotification(locationContext)
            }
            else -> error.message?.let {
                ErrorDialog.ErrorDialogLauncher.show(
                    R.string.error_general_title,
                    fragment,
                    it
                )
            }
        }
    }

    override fun showPurchaseErrorWithOrigin(error: AuthRepository.ScreenEvent, origin: UpsellOrigin?) {
        // A null origin becomes a null location.
        showPurchaseError(error, origin?.analyticsName)
    }
}
