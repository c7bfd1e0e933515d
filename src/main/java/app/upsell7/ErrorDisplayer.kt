package app.upsell7

import app.user.remote.AuthRepository
import app.user.remote.VideoRepository
import com.beldarex.domain.model.purchase.UpsellOrigin

/**
 * Shows the errors of a screen: a video failure, or a sign-in/purchase failure with where it
 * happened. Implemented by ErrorMessageDisplayer.
 */
interface ErrorDisplayer {
    fun showError(error: VideoRepository.Failure)

    fun showPurchaseError(error: AuthRepository.ScreenEvent, locationContext: String?)

    fun showPurchaseErrorWithOrigin(error: AuthRepository.ScreenEvent, origin: UpsellOrigin?)
}
