package app.bridge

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
import kotlinx.coroutines.launch
import navigation.AuthDelegate
import upsell2.ExportRouter

class ContactSupportLauncher(
    private val authDelegate: AuthDelegate,
    private val userInteractor: UserRepository
) : ExportRouter {

    /**
     * With GlobalScope the job outlives the caller; only the next observeLogin call cancels it.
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
