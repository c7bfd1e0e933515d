package app.facebook

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.beldarex.domain.util.Result
import com.beldarex.presentation.ui.base.view.SingleLiveData
import com.valrebex.create.presentation.base.fragment.BaseFragment

/**
 * Connects the user's Facebook account: [signIn] starts the login, the activity result is handed
 * to [onActivityResult], and the access token (or the failure) arrives in [signInResult].
 * The publish and connected-accounts screens call the same steps under their own names.
 */
interface FacebookConnector {

    val signInResult: SingleLiveData<Result<String>>

    fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?)

    fun signOut(activity: FragmentActivity)

    fun signIn(fragment: BaseFragment, function: ((String) -> Unit)?)

    fun signInResult(): SingleLiveData<Result<String>> = signInResult

    fun connectionResult(): SingleLiveData<Result<String>> = signInResult

    fun handleActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) =
        onActivityResult(requestCode, resultCode, intent)

    fun connect(fragment: BaseFragment, function: ((String) -> Unit)?) = signIn(fragment, function)

    fun revokeAccess(activity: FragmentActivity) = signOut(activity)
}
