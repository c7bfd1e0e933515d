package googlesignin

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import com.beldarex.domain.util.Result
import signin.SignInClient

/**
 * Connects the user's Google account with YouTube access for publishing; [GoogleSignInOptionsProvider]
 * is the program's one.
 */
interface YouTubeConnector : SignInClient {

    fun connectionResult(): LiveData<Result<String>> = signInResult()

    fun connect(fragment: Fragment, onConnected: ((String) -> Unit)?) = signIn(fragment) {}

    /** Signs the Google account out, so the next connect asks for an account again. */
    fun revokeAccess(activity: FragmentActivity)
}
