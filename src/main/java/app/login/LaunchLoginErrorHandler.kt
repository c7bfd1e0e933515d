/*
 * Forwards login result events to the event tracker, which shows the error for the "welcome"
 * location.
 */
package app.login

import app.user.remote.AuthRepository.ScreenEvent
import com.valrebex.create.presentation.login.fragment.LaunchFragment

/**
 * Handles login result events
 */
class LaunchLoginErrorHandler(
    private val fragment: LaunchFragment
) : (ScreenEvent) -> Unit {

    override fun invoke(it: ScreenEvent) {
        fragment.eventTracker.value.showPurchaseError(it, "welcome")

    }
}
