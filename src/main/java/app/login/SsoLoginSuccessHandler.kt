package app.login

import com.valrebex.create.presentation.login.fragment.SsoLoginDialogFragment

/**
 * A function reference to call anytime the sso login was a success.
 *
 * @param fragment the sso login dialog
 */
internal class SsoLoginSuccessHandler(private val fragment: SsoLoginDialogFragment) : (String) -> Unit {
    override fun invoke(token: String) {
        val parent = fragment.parentFragment

        // The token is forwarded only if the parent fragment is a StringConsumer; otherwise it is
        // dropped.
        if (parent is StringConsumer) {
            parent.accept(token)
        }
        // The dialog is dismissed on success whether or not a parent took the token.
        fragment.dismiss()
    }
}
