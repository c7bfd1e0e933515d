package app.login

import com.valrebex.create.presentation.login.fragment.SsoLoginDialogFragment
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * A function reference to call anytime the sso login was a success.
 *
 * @param fragment the sso login dialog
 */
internal class SsoLoginSuccessHandler(fragment: SsoLoginDialogFragment) :
    FunctionReferenceImpl(
        1,
        fragment,
        SsoLoginDialogFragment::class.java,
        "onLoginSuccess",
        "onLoginSuccess(Ljava/lang/String;)V",
        0
    ), Function1<String, Unit> {
    override fun invoke(p1: String) {
        val token = p1
        // The receiver is the dialog passed to the constructor, bound as the function-reference
        // target.
        val fragment = this.receiver as SsoLoginDialogFragment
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
