package app.facebook

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import com.beldarex.domain.util.Result
import com.beldarex.presentation.ui.base.view.SingleLiveData
import com.valrebex.create.presentation.base.fragment.BaseFragment
import signin.SignInClient

/**
 * Connects the user's Facebook account for publishing; [FacebookSignInHelper] runs the login. The
 * [SignInClient] members that the publish screens call go to the helper's own.
 */
interface FacebookConnector : SignInClient {

    val signInResult: SingleLiveData<Result<String>>

    fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?)

    fun signOut(activity: FragmentActivity)

    fun signIn(fragment: BaseFragment, function: ((String) -> Unit)?)

    override fun signIn(fragment: Fragment, showLoading: (Boolean) -> Unit) = signIn(fragment as BaseFragment, null)

    override fun signInResult(): LiveData<Result<String>> = signInResult

    override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) =
        onActivityResult(requestCode, resultCode, data)

    fun connectionResult(): SingleLiveData<Result<String>> = signInResult

    fun connect(fragment: BaseFragment, function: ((String) -> Unit)?) = signIn(fragment, function)

    fun revokeAccess(activity: FragmentActivity) = signOut(activity)
}
