package app.login

import android.view.View
import com.facebook.login.LoginManager
import com.valrebex.create.event.AuthProvider
import com.valrebex.create.presentation.login.fragment.BaseLoginFragment

/**
 * Handles the action when the user wants to sign in with Facebook.
 */
class FacebookLoginHandler(
    private val fragment: BaseLoginFragment
) : (View) -> Unit {

    override fun invoke(button: View) {
        val viewModel = fragment.ssoViewModel
        if (viewModel.isConnected) {

            // When already connected, a connection event is posted instead of starting another
            // Facebook login.
            viewModel.loginState.value = ScreenEvent.ConnectionEvent
        } else {
            LoginManager.getInstance().logInWithReadPermissions(fragment, listOf("email", "public_profile"))
        }
        // The click is tracked on both branches.
        fragment.trackLoginClick(AuthProvider.FACEBOOK)
    }
}
