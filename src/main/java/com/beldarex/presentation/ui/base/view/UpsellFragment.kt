/*
 * Keeps the upsell state for fragments that show an upsell banner and open an upgrade dialog.
 * Subclasses supply upsellBannerView and call openUpgradeDialog or showUpsellBanner. Those calls
 * store the type and labels in fields and pass the request on to UpsellBannerViewModel. The view
 * model's LiveData, observed from onViewCreated, then drives the open hooks for purchase events,
 * banner visibility and account package data. The stored type is what the banner buttons, the
 * purchase observer and onActivityResult act on, so the latest accepted open or show call decides
 * which type every later callback uses.
 */
package com.beldarex.presentation.ui.base.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.beldarex.presentation.ui.base.viewmodel.UpsellBannerViewModel
import com.beldarex.presentation.ui.creation.model.UpsellLabelModel
import com.beldarex.presentation.util.UpsellLabelConfigurator

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class UpsellFragment : BaseVMFragment(), UpsellBannerListener {
    val upsellLabelConfigurator: UpsellLabelConfigurator by inject()

    val upsellViewModel by viewModel<UpsellBannerViewModel>()

    /**
     * Set by openUpgradeDialog and accepted showUpsellBanner calls, and restored from the saved
     * state.
     */
    private var type: UpsellType? = null
    private var analytic: String? = null
    private var label: String? = null
    private var labelTitle: String? = null
    private var styleId: Int? = null
    private var styleTag: String? = null
    private var freeVideoDuration: Int? = null

    private var vsid: String? = null
    open fun updateUIElementsVisibility(type: UpsellType, isBannerShown: Boolean) {}
    open fun onPurchaseCanceled(type: UpsellType?) {}
    open fun onUpsellPurchaseBought() {}
    open fun onAccountPackageReady(upsellLabelModel: UpsellLabelModel) {}

    abstract val upsellBannerView: UpsellBannerView

    protected fun openUpgradeDialog(
        type: UpsellType,
        analytic: String,
        label: String? = null,
        styleId: Int? = null,
        styleTag: String? = null,
        labelTitle: String? = null,
        freeVideoDuration: Int? = null
    ) {
        this.type = type
        this.analytic = analytic
        // A null labelTitle keeps the title stored by an earlier call instead of clearing it.
        if (labelTitle != null) {
            this.labelTitle = labelTitle
        }
        this.styleId = styleId
        this.styleTag = styleTag
        this.label = label
        this.freeVideoDuration = freeVideoDuration
        upsellViewModel.openUpgradeDialog(type, label)
    }

    protected fun showUpsellBanner(
        type: UpsellType,
        analytic: String,
        label: String? = null,
        styleId: Int? = null,
        styleTag: String? = null,
        labelTitle: String? = null,
        freeVideoDuration: Int? = null,
        vsid: String? = null
    ) {
        // If the banner view reports a shown type and it differs from the stored type, the call is
        // ignored: no field changes and the view model is not asked.
        if (upsellBannerView.shownBannerType == null || this.type == type) {
            this.type = type
            this.analytic = analytic
            if (labelTitle != null) {
                this.labelTitle = labelTitle
            }
            this.styleId = styleId
            this.styleTag = styleTag
            this.label = label
            this.freeVideoDuration = freeVideoDuration
            this.vsid = vsid
            // Passes the labelTitle argument, not the stored field, so a null here reaches the
            // view model even when an older title is kept.
            upsellViewModel.showBanner(type, labelTitle)
        }
    }

    fun hideUpsellBanner(type: UpsellType) {
        // The UI hook runs only when bannerVisibility reports a change.
        val needUpdate: Boolean = upsellBannerView.bannerVisibility(type, false)
        if (needUpdate) {
            updateUIElementsVisibility(type, false)
        }
    }

    fun getAccountDetails(type: UpsellType?) {
        // A null type makes this a no-op.
        type?.let { upsellViewModel.getAccountDetails(it) }
    }

    override fun onTryButtonClicked() {
        upsellViewModel.openUpgradeDialog(type, label)
    }

    override fun onCancelButtonClicked() {
        upsellViewModel.hideBanner(type)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Only type and analytic survive recreation; the label, style and vsid fields stay null
        // afterwards. as? yields null when the key is missing or holds another class.
        type = savedInstanceState?.get(TYPE_KEY) as? UpsellType
        analytic = savedInstanceState?.get(ANALYTIC_KEY) as? String
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The enum and String values are Serializable, and null is stored as is.
        outState.putSerializable(TYPE_KEY, type)
        outState.putSerializable(ANALYTIC_KEY, analytic)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        upsellViewModel.purchaseAction.observe(viewLifecycleOwner, { purchaseEvent ->
            upsellLabelConfigurator.updateStateFromEvent(purchaseEvent)

            when (purchaseEvent) {
                is UpsellPurchaseEvent.PurchaseFailed.General -> Unit
                is UpsellPurchaseEvent.PurchaseFailed.TimeOut -> Unit
                is UpsellPurchaseEvent.PurchaseFailed.Error -> {
                    // Falls back to HAS_STOCK_TYPE when no type has been stored yet.
                    hideUpsellBanner(type ?: UpsellType.HAS_STOCK_TYPE)
                }
                is UpsellPurchaseEvent.PurchaseBought -> {
                    onUpsellPurchaseBought()
                    // Here the hook runs before the account fetch, the reverse of the RESULT_OK
                    // path in onActivityResult.
                    getAccountDetails(type)
                }
                is UpsellPurchaseEvent.PurchaseCanceled -> onPurchaseCanceled(type)
            }
        })

        upsellViewModel.showUpsellBanner.observe(viewLifecycleOwner, {
            // With no stored type, the visibility change is dropped.
            updateUIElementsVisibility(type ?: return@observe, it.visible)
        })

        upsellViewModel.configUpsellLabel.observe(viewLifecycleOwner, {
            onAccountPackageReady(it)
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            RC_CODE_UPSALE_SCREEN -> {
                when (resultCode) {
                    // Updates banner visibility, then fetches account details, then notifies the
                    // subclass; any other result code is ignored.
                    Activity.RESULT_OK -> {
                        upsellViewModel.updateUpsellBannerVisibility(type)
                        getAccountDetails(type)
                        onUpsellPurchaseBought()
                    }
                    Activity.RESULT_CANCELED -> onPurchaseCanceled(type)
                }
            }
        }
    }

    companion object {
        private const val TYPE_KEY = "TYPE_KEY"
        private const val ANALYTIC_KEY = "ANALYTIC_KEY"
        /**
         * Request code that onActivityResult matches to handle the upsale screen's result.
         */
        private const val RC_CODE_UPSALE_SCREEN = 1886
    }
}
