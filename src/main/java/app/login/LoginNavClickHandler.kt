/*
 * Moves from the launch screen to the login screen and reports that the login screen was viewed.
 * The event reuses the view model's event sender and flow, while location and auth location stay
 * fixed at the launch values.
 */
package app.login

import android.view.View
import com.beldarex.presentation.extensions.navigate
import com.valrebex.create.event.AuthLocation
import com.valrebex.create.event.JoinOrLogin
import com.valrebex.create.event.model.ViewSignupLoginScreenEvent
import com.valrebex.create.presentation.login.fragment.LaunchFragment

/**
 * Handle onClickListener for the sign in button
 */
class LoginNavClickHandler(
    private val fragment: LaunchFragment
) : (View) -> Unit {

    override fun invoke(button: View) {
        // The launch location is passed as the navigation argument and also sent in the analytics
        // event below.
        val launchDirection = ActionLaunchFragmentToLoginFragment(AuthLocation.LAUNCH)
        fragment.navigate(directions = launchDirection)
        val loginViewModel = fragment.loginViewModel
        // Sent after navigating, so the event is only sent after navigate has been called.
        loginViewModel.eventSender.send(
            ViewSignupLoginScreenEvent(
                location = "welcome",
                authLocation = AuthLocation.LAUNCH,
                joinOrLogin = JoinOrLogin.LOGIN,
                flow = loginViewModel.flow
            )
        )
    }
}
