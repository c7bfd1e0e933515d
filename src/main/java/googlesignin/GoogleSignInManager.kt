/*
 * Drives Google sign-in and publishes its outcome through a single LiveData of Result. startSignIn
 * either reuses an account that is already signed in or opens the sign-in screen with request code
 * 33. The answer from that screen must be passed back through onActivityResult. Either way the
 * account goes to GoogleSignInProcessor on the IO dispatcher, which posts a payload or a failure
 * into the same LiveData, and signOut resets that LiveData to null.
 */
package googlesignin

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import com.beldarex.domain.util.Result
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import logging.AppLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class GoogleSignInManager(
    val context: Context
) : GoogleSignInClient, CoroutineScope {

    private val signInResult = MutableLiveData<Result<GoogleAccountPayload>>()

    /**
     * This is rebuilt on every read, and it asks for email, an ID token and a server auth code.
     */
    private val googleSignInOptions: GoogleSignInOptions
        get() = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestIdToken("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com")
            .requestServerAuthCode("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com")
            .build()

    override fun getSignInResult(): MutableLiveData<Result<GoogleAccountPayload>> {
        return signInResult
    }

    override fun onActivityResult(requestCode: Int, data: Intent?) {
        // Results with any other request code are ignored, so this value must match the one
        // startSignIn passes to startActivityForResult.
        if (requestCode == 33) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                // getResult throws the ApiException when sign-in failed or was cancelled, and the
                // catch below turns that into a Failure.
                val account = task.getResult(ApiException::class.java)!!
                launch { GoogleSignInProcessor(account, this@GoogleSignInManager).run() }
            } catch (e: Exception) {
                if (e is ApiException) {
                    AppLogger.e("signInResult:failed code=${e.status.statusCode}")
                }
                // The value is set directly because onActivityResult runs on the main thread,
                // while the processor runs on IO and must use postValue.
                signInResult.value = Result.Failure(e)
            }
        }
    }

    override fun startSignIn(fragment: Fragment) {
        // A cached account skips the sign-in screen entirely and is processed straight away.
        val lastAccount = GoogleSignIn.getLastSignedInAccount(fragment.requireActivity())
        if (lastAccount != null) {
            launch { GoogleSignInProcessor(lastAccount, this@GoogleSignInManager).run() }
            return
        }
        val activity = fragment.requireActivity()
        val signInIntent = GoogleSignIn.getClient(activity, googleSignInOptions).signInIntent
        fragment.startActivityForResult(signInIntent, 33)
    }

    override fun signOut(activity: Activity) {
        // Clearing first keeps observers from seeing the previous account's result after sign-out;
        // setting value directly requires the main thread.
        signInResult.value = null //reset liveData
        val lastAccount = GoogleSignIn.getLastSignedInAccount(activity)
        if (lastAccount != null) {
            GoogleSignIn.getClient(activity, googleSignInOptions).signOut()
        }
    }

    /**
     * Every launch from this manager runs on Dispatchers.IO, which the processor's blocking token
     * request needs.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO

}
