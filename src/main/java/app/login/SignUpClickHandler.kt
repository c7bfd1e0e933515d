/*
 * Opens the sign-up screen through the app core launcher.
 */
package app.login

import android.view.View
import com.valrebex.create.presentation.login.fragment.LaunchFragment

/**
 * Handle onClickListener for the Sign Up button
 */
class SignUpClickHandler(
    private val fragment: LaunchFragment
) : (View) -> Unit {

    override fun invoke(button: View) {
        // When the fragment has no context, it returns here and launches nothing.
        fragment.appCore.value
                .launch(
                        fragment.context ?: return,
                        AuthScreenLauncher.Screen.SIGN_UP
                )
    }
}
