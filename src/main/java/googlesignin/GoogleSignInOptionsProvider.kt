package googlesignin

import android.accounts.Account
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.beldarex.domain.util.Result
import com.google.android.gms.auth.GoogleAuthUtil
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The YouTube connector: signs in with Google and asks for an access token with the YouTube scope,
 * which is posted through [signInResult] (or the failure).
 */
class GoogleSignInOptionsProvider : YouTubeConnector {

    private val result = MutableLiveData<Result<String>>()

    private var context: Context? = null

    override fun signIn(fragment: Fragment, showLoading: (Boolean) -> Unit) {
        val activity = fragment.requireActivity()
        context = activity.applicationContext
        val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .build()
        fragment.startActivityForResult(GoogleSignIn.getClient(activity, options).signInIntent, REQUEST_CODE)
    }

    override fun signInResult(): LiveData<Result<String>> = result

    override fun revokeAccess(activity: FragmentActivity) {
        GoogleSignIn.getClient(activity, GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build()).signOut()
    }

    override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != REQUEST_CODE) return
        val appContext = context ?: return
        try {
            val account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException::class.java)!!
            val accountName = account.account?.name ?: throw IllegalArgumentException("no account name")
            CoroutineScope(Dispatchers.Main).launch {
                result.value = try {
                    Result.Success(withContext(Dispatchers.IO) {
                        GoogleAuthUtil.getToken(appContext, Account(accountName, "com.google"), YOUTUBE_SCOPE, Bundle())
                    })
                } catch (e: Exception) {
                    Result.Failure(e)
                }
            }
        } catch (e: Exception) {
            result.value = Result.Failure(e)
        }
    }

    private companion object {
        const val REQUEST_CODE = 34
        const val YOUTUBE_SCOPE = "oauth2:https://www.googleapis.com/auth/youtube"
    }
}
