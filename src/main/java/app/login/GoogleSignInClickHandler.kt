package app.login

import android.view.View
import com.valrebex.create.event.AuthProvider
import com.valrebex.create.presentation.login.fragment.BaseLoginFragment

/**
 * The handler for user click on the Google sign in button.
 *
 * @param fragment the fragment
 */
internal class GoogleSignInClickHandler(val fragment: BaseLoginFragment) : Function1<View, Unit> {
    override fun invoke(view: View) {
        // Sign-in is started before the click is tracked, so tracking happens even if starting
        // fails silently.
        val ssoHelper = fragment.ssoViewModel
        ssoHelper.startGoogleLogin(fragment)
        // Each click is recorded as a Google login attempt.
        fragment.trackLoginClick(AuthProvider.GOOGLE)
    }
}
