/*
 * Shows a purchase dialog on the current activity and passes upsell results to listeners through
 * one shared event stream. showUpsell maps the label through the fallback manager, lets the
 * interceptor veto the request, and then adds a PurchaseDialog whose arguments carry the origin,
 * label, owner trigger and analytics trigger. isPurchaseDialogVisible looks the dialog up by the
 * same "PurchaseDialog" tag, so both tag strings must stay identical. Results passed to emit reach
 * every current collector of getEvents.
 */
package app.upsell4

import app.errors.ErrorCallback
import logging.AppLogger
import app.upsell.label.PricingWorldFallbackManager
import app.upsell3.UpsellInterceptor
import upsell5.UpsellStateProvider
import androidx.core.os.bundleOf
import com.beldarex.common.extention.orFalse
import com.beldarex.domain.model.purchase.UpsellAnalyticsTrigger
import com.beldarex.domain.model.purchase.UpsellOrigin
import com.valrebex.create.framework.domain.model.Label
import com.valrebex.create.framework.upsell.presentation.purchase.PurchaseDialog
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class UpsellManagerImpl(
    private val currentActivityProvider: UpsellStateProvider,
    private val criticalExceptionsHandler: ErrorCallback,
    private val pricingWorldFallbackManager: PricingWorldFallbackManager,
    private val upsellInterceptor: UpsellInterceptor
) : UpsellManager() {

    /**
     * With no replay, a value emitted while nobody collects is lost; the one-slot buffer lets emit
     * return without waiting unless a collector still has the previous value pending.
     */
    private val events = MutableSharedFlow<UpsellResult>(extraBufferCapacity = 1)

    override suspend fun emit(result: UpsellResult) = events.emit(result)

    override fun getEvents(): SharedFlow<UpsellResult> = events.asSharedFlow()

    override fun isPurchaseDialogVisible(): Boolean {
        val activity = currentActivityProvider.provide() ?: run {
            AppLogger.log("UpsellManagerImpl: isPurchaseDialogVisible: activity is null")
            return false
        }
        return activity.supportFragmentManager.findFragmentByTag("PurchaseDialog")?.isVisible.orFalse()
    }

    override fun showUpsell(owner: UpsellOwner, label: Label?, upsellOrigin: UpsellOrigin?, trigger: UpsellAnalyticsTrigger?) {
        val fallbackLabel = pricingWorldFallbackManager.mapLabel(label)

        if (fallbackLabel == null) {
            // A null mapped label aborts the upsell and is reported with the owner's trigger and
            // origin.
            criticalExceptionsHandler.onError(Exception("UpsellManager: label is null. UpsellOwner = ${owner.trigger}, upsellOrigin = $upsellOrigin"))
            return
        }

        // An intercepted request ends here, with no dialog and no emitted result.
        if (upsellInterceptor.shouldIntercept(owner, upsellOrigin)) return

        val activity = currentActivityProvider.provide() ?: run {
            AppLogger.log("UpsellManagerImpl: showUpsell: activity is null")
            return
        }

        val fragmentManager = activity.supportFragmentManager
        val ownerTrigger = owner.trigger

        // DialogFragment.show commits a transaction, which throws once state is saved, so in that
        // case the request is silently dropped.
        if (!fragmentManager.isStateSaved) {
            val purchaseDialog = PurchaseDialog().apply {
                arguments = bundleOf(
                    "KEY_UPSELL_ORIGIN" to upsellOrigin,
                    "KEY_LABEL" to fallbackLabel,
                    "KEY_TRIGGER" to ownerTrigger,
                    "KEY_UPSELL_ANALYTICS_TRIGGER" to trigger
                )
            }
            purchaseDialog.show(fragmentManager, "PurchaseDialog")
        }
    }
}
