/*
 * Closes the login screen by calling the fragment's success path, then reports the close with the
 * fragment's own location and flow.
 */
package app.login

import android.view.View
import com.valrebex.create.event.BigPictureEventSender
import com.valrebex.create.event.JoinOrLogin
import com.valrebex.create.presentation.login.fragment.BaseLoginFragment

/**
 * Handle onClickListener for login closing button
 */
class LoginCloseHandler(
    private val fragment: BaseLoginFragment
) : (View) -> Unit {

    override fun invoke(button: View) {
        // Closing runs the same callback as a successful authentication; the close event is sent
        // afterwards.
        fragment.onAuthSuccess()
        BigPictureEventSender.sendClickToCloseSignUpLogin(
            location = "login_screen",
            via = fragment.authLocation,
            joinOrLogin = JoinOrLogin.LOGIN,
            flow = fragment.flow
        )
    }
}
