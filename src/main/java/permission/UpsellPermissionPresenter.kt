/*
 * Turns a failed permission check into UI on the owning fragment: a join dialog, an upsell, or an
 * error toast. State lives in a PermissionDataHolder whose fields are exposed through property
 * delegation. updatePermissionData copies that holder, lets the caller fill in the copy, and then
 * branches on the copy's PermissionResult. At construction it subscribes to upsell events that are
 * filtered for this owner and gated on the resumed state.
 */
package permission

import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.upsell4.TriggerFilteredFlow
import app.upsell4.UpsellManager
import app.upsell4.UpsellOwner
import app.upsell4.UpsellResult
import com.beldarex.domain.model.purchase.UpsellAnalyticsTrigger
import com.beldarex.domain.model.purchase.UpsellOrigin
import com.valrebex.create.event.AuthLocation
import com.valrebex.create.event.VimeoUpsellAnalyticsTrigger
import com.valrebex.create.framework.domain.model.Label
import com.valrebex.create.presentation.dialog.JoinVimeoDialog
import com.vimeocreate.videoeditor.moviemaker.R
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import navigation.AuthDelegate
import navigation.NavigationTarget

internal class UpsellPermissionPresenter(
    val callingFragment: Fragment,
    private val upsellManager: UpsellManager,
    private val authDelegate: AuthDelegate,
    initialPermissionData: PermissionDataHolder = PermissionDataHolder()
) : PlaybackTracker, UpsellOwner, PermissionData {

    /**
     * Writes into the stored holder, so every later updatePermissionData copy carries this
     * trigger.
     */
    override fun setWatermark(watermark: VimeoUpsellAnalyticsTrigger.Watermark?) {
        permissionData.upsellAnalyticsTrigger = watermark
    }

    private var permissionData = initialPermissionData

    override fun updatePermissionData(block: (PermissionData) -> Unit) {
        // The caller's block edits only this copy, so the stored holder keeps its values between
        // calls.
        val newPermissionData = PermissionDataHolder(
            permissionData.userPermission,
            permissionData.error,
            permissionData.label,
            permissionData.upsellAnalyticsTrigger,
            permissionData.upsellOrigin,
            permissionData.authLocation
        )

        block(newPermissionData)

        val exceptionValue = newPermissionData.error
        // Requires the block to set error to a PermissionException; any other value, including
        // null, makes the cast throw.
        when (val result = (exceptionValue as PermissionException).error) {
            is PermissionResult.DeniedResult -> {
                // Skips showing another dialog if a JoinVimeoDialog is already among the child
                // fragments.
                val joinFragment = callingFragment.childFragmentManager.fragments.firstOrNull { it is JoinVimeoDialog }
                if (joinFragment == null) {
                    val origin = newPermissionData.upsellOrigin
                        // Throws IllegalStateException with this message when no origin was set.
                        checkNotNull(origin) { "Permission data must have upsellOrigin" }
                    JoinVimeoDialog.show(callingFragment, newPermissionData.authLocation, origin, 0)
                }
            }
            is PermissionResult.RequiredResult -> {
                // This presenter is passed as owner, so the resulting events reach it through the
                // TriggerFilteredFlow subscribed in init.
                upsellManager.showUpsell(
                    owner = this,
                    label = newPermissionData.label,
                    origin = newPermissionData.upsellOrigin!!,
                    trigger = newPermissionData.upsellAnalyticsTrigger
                )
            }
            is PermissionResult.GrantedResult -> {
                Toast.makeText(callingFragment.context, R.string.core_general_server_error, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * These delegates bind to the holder referenced when they are initialized, so they must stay
     * declared after permissionData.
     */
    override var error: Throwable? by permissionData::error

    override var label: Label? by permissionData::label

    override var upsellOrigin: UpsellOrigin? by permissionData::upsellOrigin

    override var userPermission: UserPermission? by permissionData::userPermission

    override var upsellAnalyticsTrigger: UpsellAnalyticsTrigger? by permissionData::upsellAnalyticsTrigger

    override var authLocation: AuthLocation? by permissionData::authLocation

    init {
        // Running in the fragment's lifecycleScope ends the subscription when the fragment is
        // destroyed.
        TriggerFilteredFlow(upsellManager.getEvents(), this)
            .let {
                UpsellPermissionFlow(it, this)
            }
            .onEach {
                // Only AuthRequired results are acted on; they open the join dialog in its
                // purchase form for the event's origin.
                if (it is UpsellResult.AuthRequired) {
                    authDelegate.navigate(NavigationTarget.DialogTarget(JoinVimeoDialog.newPurchaseInstance(it.upsellOrigin)))
                }
            }
            .launchIn(callingFragment.lifecycleScope)
    }
}
