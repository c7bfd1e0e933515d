/*
 * Starts Google sign-up through the login view model, then records a sign-up click for the welcome
 * screen in the wizard flow.
 */
package app.login

import android.view.View
import com.valrebex.create.event.AuthProvider
import com.valrebex.create.event.BigPictureEventSender
import com.valrebex.create.event.Flow
import com.valrebex.create.event.JoinOrLogin
import com.valrebex.create.presentation.login.fragment.LaunchFragment

/**
 * Handle onClickListener for the Google sign up button
 */
class GoogleSignUpClickHandler(
    private val fragment: LaunchFragment
) : (View) -> Unit {

    override fun invoke(button: View) {
        fragment.loginViewModel.startGoogleLogin(fragment)
        // The analytics event is sent right after the login is started, whatever the login's
        // outcome.
        BigPictureEventSender.sendClickToSignUpLogin(
            location = "welcome",
            type = AuthProvider.GOOGLE,
            joinOrLogin = JoinOrLogin.SIGN_UP,
            flow = Flow.WIZARD
        )
    }
}
