package signin

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import com.beldarex.domain.util.Result

/**
 * Signs the user in to a publish destination's account. The access token (or the failure) comes
 * back through [signInResult]; the screen hands its activity results on to [handleActivityResult].
 */
interface SignInClient {

    /** Starts the sign-in from [fragment]; [showLoading] is told while the client is busy. */
    fun signIn(fragment: Fragment, showLoading: (Boolean) -> Unit)

    fun signInResult(): LiveData<Result<String>>

    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
