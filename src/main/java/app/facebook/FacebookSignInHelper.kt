/*
 * Runs the Facebook SDK's login flow and reports its outcome as a Result in a single-event live
 * value. signIn clears any session and starts login with a fixed permission list. The host must
 * then pass its activity result to onActivityResult, which registers a one-shot callback and hands
 * the intent to the shared CallbackManager so that callback fires. Success carries the access
 * token string; a declined permission, an error or a cancel becomes a Failure.
 */
package app.facebook

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import logging.AppLogger
import com.beldarex.domain.util.Result
import com.beldarex.presentation.ui.base.view.SingleLiveData
import com.facebook.CallbackManager
import com.facebook.FacebookAuthorizationException
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookOperationCanceledException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.valrebex.create.presentation.base.fragment.BaseFragment

class FacebookSignInHelper(private val callbackManager: CallbackManager) : FacebookConnector {

    companion object {

        /**
         * Every permission here is requested at once; declining even one of them turns the whole
         * sign-in into a failure.
         */
        val REQUESTED_PERMISSIONS = listOf(
            "pages_manage_metadata",
            "pages_manage_posts",
            "publish_video",
            "email",
            "read_insights",
            "pages_show_list",
            "public_profile"
        )

    }

    /**
     * Set only from inside the login callback, so observers see one Success with the token or one
     * Failure per finished attempt.
     */
    override val signInResult: SingleLiveData<Result<String>> = SingleLiveData()

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Registration must come before the call to callbackManager.onActivityResult below,
        // because that call delivers the result to whatever callback is registered at that moment.
        val loginManager = LoginManager.getInstance()
        // The callback removes itself once a result, an error or a cancellation arrives
        loginManager.registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) {
                // A login that returns a token but has any newly denied permission is still
                // reported as a failure.
                if (result.recentlyDeniedPermissions.isEmpty()) {
                    AppLogger.info("Facebook signIn success")
                    signInResult.value = Result.Success(result.accessToken.token)
                } else {
                    AppLogger.error("Permissions declined: ${result.recentlyDeniedPermissions}")
                    signInResult.value = Result.Failure(FacebookAuthorizationException("Permissions declined"))
                }
                val logoutHandler = LoginManager.getInstance()
                logoutHandler.unregisterCallback(callbackManager)
            }

            override fun onError(error: FacebookException) {
                AppLogger.error("Facebook signIn error: $error")
                signInResult.value = Result.Failure(error)
                val logoutHandler = LoginManager.getInstance()
                logoutHandler.unregisterCallback(callbackManager)
            }

            override fun onCancel() {
                AppLogger.info("Facebook signIn canceled")
                // A cancel is given its own exception type so observers can tell it apart from SDK
                // errors.
                signInResult.value = Result.Failure(FacebookOperationCanceledException())
                val logoutHandler = LoginManager.getInstance()
                logoutHandler.unregisterCallback(callbackManager)
            }
        })

        // Every request code is passed through; this helper does no filtering itself.
        callbackManager.onActivityResult(requestCode, resultCode, intent)
    }

    override fun signOut(activity: FragmentActivity) {
        val loginManager = LoginManager.getInstance()
        // Only the SDK session is cleared; signInResult keeps its last value.
        loginManager.logOut()
    }

    override fun signIn(fragment: BaseFragment, function: ((String) -> Unit)?) {
        val loginManager = LoginManager.getInstance()
        // Logging out first means the token delivered later comes from this login and not from an
        // earlier session.
        loginManager.logOut()
        loginManager.logIn(fragment, REQUESTED_PERMISSIONS)
    }

}
