/*
 * Moves from the launch screen to the sign-up screen in the wizard flow and reports that the
 * sign-up screen was viewed. The navigation uses a fixed wizard flow, but the event takes its flow
 * from the view model, so the two can differ.
 */
package app.login

import android.view.View
import com.beldarex.presentation.extensions.navigate
import com.valrebex.create.event.AuthLocation
import com.valrebex.create.event.Flow
import com.valrebex.create.event.JoinOrLogin
import com.valrebex.create.event.model.ViewSignupLoginScreenEvent
import com.valrebex.create.presentation.login.fragment.LaunchFragment

/**
 * Handle onClickListener for the Sign Up navigation button
 */
class SignUpNavClickHandler(
    private val fragment: LaunchFragment
) : (View) -> Unit {

    override fun invoke(button: View) {
        // The direction carries both the launch location and the wizard flow to the sign-up
        // screen.
        val launchDirection =
            ActionLaunchFragmentToSignUpFragment(
                    AuthLocation.LAUNCH, Flow.WIZARD
            )
        fragment.navigate(directions = launchDirection)
        val loginViewModel = fragment.loginViewModel
        // The view event marks sign-up rather than login; otherwise it is built like the one in
        // the login navigation handler.
        loginViewModel.eventSender.send(
            ViewSignupLoginScreenEvent(
                location = "welcome",
                authLocation = AuthLocation.LAUNCH,
                joinOrLogin = JoinOrLogin.SIGN_UP,
                flow = loginViewModel.flow
            )
        )
    }
}
