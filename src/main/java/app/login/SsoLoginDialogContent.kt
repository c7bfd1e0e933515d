package app.login

import androidx.compose.runtime.Composable
import app.sso.SsoWebView
import app.sso.SsoWebViewClient
import com.valrebex.create.presentation.login.fragment.SsoLoginDialogFragment

/**
 * Shows the SSO login web view for the URL passed in the dialog arguments.
 */
internal class SsoLoginDialogContent(
    private val fragment: SsoLoginDialogFragment
) {

    @Composable
    operator fun invoke() {
        // A missing KEY_SSO_URL argument passes null as the URL; requireArguments throws if the
        // dialog has no arguments.
        SsoWebView(
            url = fragment.requireArguments().getString("KEY_SSO_URL"),
            SsoWebViewClient(SsoLoginSuccessHandler(fragment))
        )
    }
}
