/*
 * Routes the outcome of a login attempt. A null result counts as failure and shows a short toast,
 * while any non-null capabilities go on to the fragment.
 */
package app.login

import android.widget.Toast
import com.valrebex.create.framework.domain.model.user.Capabilities
import com.valrebex.create.presentation.login.fragment.BaseLoginFragment

/**
 * Handles the capabilities received after a login attempt
 *
 * @param fragment a fragment
 */
internal class LoginResultHandler(val fragment: BaseLoginFragment) :
    Function1<Capabilities?, Unit> {
    @Suppress("detekt.SpreadOperator")
    override fun invoke(capabilities: Capabilities?) {
        when {
            // Null is the only failure signal here, and the fragment is not told about it.
            capabilities == null ->
                Toast.makeText(fragment.context, "Log in failed", Toast
                    .LENGTH_SHORT)
                    .show()
            else ->
                fragment.onCapabilitiesReceived(capabilities)
        }
    }
}
