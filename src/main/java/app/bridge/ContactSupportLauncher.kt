package app.bridge

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.user.remote.UserRepository
import com.beldarex.domain.util.get
import com.valrebex.create.event.VimeoUpsellOrigin
import com.valrebex.create.framework.domain.model.RefreshPolicy
import com.valrebex.create.presentation.dialog.JoinVimeoDialog
import com.valrebex.create.presentation.settings.fragment.ContactSupportFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import navigation.AuthDelegate
import upsell2.ExportRouter

class ContactSupportLauncher(
    private val authDelegate: AuthDelegate,
    private val userInteractor: UserRepository
) : ExportRouter {

    /**
     * With GlobalScope the job outlives the caller; the next observeLogin call cancels it, and so
     * does the destruction of the screen whose fragment manager a guest's wait holds.
     */
    private val scope: CoroutineScope = GlobalScope
    private var job: Job? = null

    override fun observeLogin(fragmentManager: FragmentManager) {
        // Cancels any earlier observation so an old collector cannot also show the screen.
        job?.cancel()
        job = scope.launch(Dispatchers.Main) {
            // Without a locally stored user nothing is shown.
            val user = userInteractor.getMagistoUser(RefreshPolicy.LOCAL).get() ?: return@launch
            when (user.isGuest) {
                true -> {
                    // Guests have to sign in first; support opens after a login event
                    JoinVimeoDialog.newPurchaseInstance(
                        VimeoUpsellOrigin.SignInUpsellIntercepted
                    ).show(fragmentManager, "JoinVimeoDialog")
                    // The wait ends with the screen: a destroyed fragment manager can show nothing.
                    val waiting = coroutineContext.job
                    fragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
                        override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
                            if (fm.isDestroyed) waiting.cancel()
                        }
                    }, false)

                    authDelegate.loginEvents.collect {
                        // Stops collecting after this event, so support opens on the first login
                        // only.
                        job?.cancel()
                        ContactSupportFragment().show(fragmentManager, "ContactSupportFragment")
                    }
                }
                false -> {
                    job?.cancel()
                    ContactSupportFragment().show(fragmentManager, "ContactSupportFragment")
                }
            }
        }
    }
}
