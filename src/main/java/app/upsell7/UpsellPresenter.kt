/*
 * Drives the upsell icon and the follow-up to upsell results. Construction starts two collectors
 * in GlobalScope. One recomputes the icon visibility flag on every user update. The other handles
 * upsell events for this owner: after success, failure or cancellation it asks the main activity
 * to observe alert state, and on auth required it navigates to the join dialog. bindUpsellIcon
 * links a fragment's icon to showUpsell on click and to the visibility flag.
 */
package app.upsell7

import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import app.upsell.label.PricingWorldProvider
import app.upsell4.UpsellManager
import app.upsell4.UpsellOwner
import app.upsell4.UpsellResult
import app.upsell4.filterForOwner
import app.user.remote.MagistoUserRepository
import com.beldarex.presentation.ui.base.bindVisibility
import com.beldarex.presentation.ui.base.view.SafeClickListener
import com.valrebex.create.event.BigPictureEventSender
import com.valrebex.create.event.VimeoUpsellOrigin
import com.valrebex.create.framework.domain.model.user.MagistoUser
import com.valrebex.create.framework.upsell.domain.model.FrameworkLabel
import com.valrebex.create.framework.upsell.domain.model.PackageDuration
import com.valrebex.create.presentation.dialog.JoinVimeoDialog
import com.valrebex.create.presentation.main.activity.MainHostActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import navigation.AuthDelegate
import navigation.NavigationTarget
import app.billing.LabelledProductsRepository
import upsell5.UpsellStateProvider

class UpsellPresenter(
    private val labelledProductsRepository: LabelledProductsRepository,
    private val magistoUserRepository: MagistoUserRepository,
    private val upsellManager: UpsellManager,
    private val authDelegate: AuthDelegate,
    private val currentActivityProvider: UpsellStateProvider,
    private val pricingWorldProvider: PricingWorldProvider
) : upsell.UpsellManager, UpsellOwner {

    /**
     * Starts false, so the icon stays hidden until the first user emission is evaluated.
     */
    val isFreeLiveData = MutableLiveData(false)

    init {
        // Keeps the upsell icon visibility in sync with the current user
        GlobalScope.launch(Dispatchers.Main) {
            magistoUserRepository.observe().collect {
                // checkUpsellAvailable suspends on the product lookup, so the flag updates only
                // after that lookup returns.
                isFreeLiveData.postValue(checkUpsellAvailable(it))
            }
        }

        // Only events matched to this presenter by filterForOwner reach the handlers below.
        upsellManager.getEvents().filterForOwner(this)
            .onEach { result ->
                if (result is UpsellResult.Success
                    || result is UpsellResult.Failure
                    || result is UpsellResult.Cancelled
                ) {
                    (currentActivityProvider.provide() as? MainHostActivity)?.run {
                        viewModel.observeAlertState()
                    }
                }
                if (result is UpsellResult.AuthRequired) {
                    // The dialog gets the origin carried by the event, so the purchase can resume
                    // from the same place.
                    authDelegate.navigate(
                        NavigationTarget.DialogTarget(
                            JoinVimeoDialog.newPurchaseInstance(result.upsellOrigin)
                        )
                    )
                }
            }
            .launchIn(GlobalScope)
    }

    override fun bindUpsellIcon(fragment: Fragment, upsellOrigin: VimeoUpsellOrigin.NavBarHome, viewId: Int) {
        // requireView throws if the fragment has no view, so this must be called once the view
        // exists.
        fragment.requireView().findViewById<ImageView>(viewId).apply {
            setOnClickListener(
                SafeClickListener {
                    BigPictureEventSender.sendUpgradeButtonClick(upsellOrigin.analyticsName)
                    // Passes this presenter as owner, so the resulting events come back through
                    // the collector above.
                    upsellManager.showUpsell(this@UpsellPresenter, upellLabel, upsellOrigin, null)
                }
            )
            isFreeLiveData.bindVisibility(fragment, this)
        }
    }

    private suspend fun checkUpsellAvailable(user: MagistoUser): Boolean {
        // The checks short-circuit in order. For a paying user the product repository is never
        // queried. All three must hold: free user, monthly product available for the label, and
        // not isNewWorld for the active package.
        return user.isFree() && labelledProductsRepository.isProductAvailable(
            upellLabel,
            PackageDuration.MONTH,
            null
        ) && !pricingWorldProvider.isNewWorld(user.activePackage.type)
    }

    private companion object {
        /**
         * The same label is used for both the availability check and the upsell request.
         */
        val upellLabel = FrameworkLabel.UPSELL_ICON
    }
}
