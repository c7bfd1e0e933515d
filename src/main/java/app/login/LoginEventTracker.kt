package app.login

import app.user.remote.AuthRepository
import com.valrebex.create.presentation.login.fragment.BaseLoginFragment

/**
 * Tracks screen events of the login screen
 *
 * @param fragment the login fragment holding the event tracker
 */
class LoginEventTracker(private val fragment: BaseLoginFragment) :
    Function1<AuthRepository.ScreenEvent, Unit> {
    override fun invoke(event: AuthRepository.ScreenEvent) {
        // Every event is tagged with the fixed screen name "login_screen"; reading the lazy value
        // may create the tracker on first use.
        fragment.ssoLazy.value.showPurchaseError(event, "login_screen")
    }
}
