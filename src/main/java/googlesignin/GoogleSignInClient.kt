package googlesignin

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import com.beldarex.domain.util.Result

/**
 * Signs the user in with a Google account and publishes the account's tokens (or the failure) in
 * [getSignInResult]. [signIn] and [signInResult] are the forms the login screens call.
 */
interface GoogleSignInClient {

    fun getSignInResult(): MutableLiveData<Result<GoogleAccountPayload>>

    fun onActivityResult(requestCode: Int, data: Intent?)

    fun startSignIn(fragment: Fragment)

    fun signOut(activity: Activity)

    fun signIn(fragment: Fragment) = startSignIn(fragment)

    fun signInResult(): MutableLiveData<Result<GoogleAccountPayload>> = getSignInResult()
}
