/*
 * Skips account creation by signing up as a guest, then records a skip click on the welcome screen
 * in the wizard flow.
 */
package app.login

import android.view.View
import com.valrebex.create.event.AuthProvider
import com.valrebex.create.event.BigPictureEventSender
import com.valrebex.create.event.Flow
import com.valrebex.create.event.JoinOrLogin
import com.valrebex.create.presentation.login.fragment.LaunchFragment
import app.login2.signUpAsGuest

/**
 * Handle onClickListener for the skip sign up button
 */
class SkipSignUpClickHandler(
    private val fragment: LaunchFragment
) : (View) -> Unit {

    override fun invoke(button: View) {
        val loginViewModel = fragment.loginViewModel
        // This starts the guest sign-up; LaunchCapabilitiesHandler reports a guest login when the
        // login view model's guest mode is set.
        loginViewModel.signUpAsGuest()
        // The analytics event is sent whether or not the guest sign-up succeeds.
        BigPictureEventSender.sendClickToSignUpLogin(
            location = "welcome",
            type = AuthProvider.SKIP,
            joinOrLogin = JoinOrLogin.SIGN_UP,
            flow = Flow.WIZARD
        )
    }
}
