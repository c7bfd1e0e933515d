package app.login

import android.view.View
import com.facebook.login.LoginManager
import app.user.remote.AuthRepository.ScreenEvent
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
        if (!viewModel.networkStatus.isConnected()) {

            // Offline, the network error is posted instead of starting the Facebook login.
            viewModel.uiState.value = ScreenEvent.NetworkError
        } else {
            LoginManager.getInstance().logInWithReadPermissions(fragment, listOf("email", "public_profile"))
        }
        // The click is tracked on both branches.
        fragment.trackLoginClick(AuthProvider.FACEBOOK)
    }
}
