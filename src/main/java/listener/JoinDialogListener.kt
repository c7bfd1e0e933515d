package listener

import com.valrebex.create.framework.domain.model.user.Capabilities

/**
 * Told by JoinVimeoDialog how it ended: signed in (with the request code it was shown with),
 * cancelled, or dismissed.
 */
interface JoinDialogListener {
    fun onLoginSuccess(capabilities: Capabilities, requestCode: Int)

    fun onLoginCancelled()

    fun onDialogDismissed()
}
