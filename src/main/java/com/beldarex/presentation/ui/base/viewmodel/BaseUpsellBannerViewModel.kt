/*
 * Abstract view model behind an upsell banner. It decides visibility through the visibility
 * manager and loads an optional label for duration and stock upsells. It also turns
 * purchase-interaction results into PurchaseAction values on purchaseAction. getAccountDetails,
 * openUpgradeDialog and hideBanner do their work inside launch. The A/B banner behaviour decides
 * whether a cancel button shows and whether hideBanner reports to the visibility manager.
 * Subclasses supply shouldShowDurationBanner and can build it on the protected shouldShow helper.
 */
package com.beldarex.presentation.ui.base.viewmodel

import a4.d0.toAction
import a4.q.z
import com.beldarex.domain.interactions.PurchaseInteraction
import com.beldarex.presentation.ui.base.UpsellBannerVisibilityManager
import com.beldarex.presentation.ui.base.UpsellLabelProvider
import com.beldarex.presentation.ui.base.view.SingleLiveData
import com.beldarex.presentation.ui.base.view.UpsellType
import com.beldarex.presentation.ui.creation.model.UpsellBannerVisibilityModel
import com.beldarex.presentation.ui.creation.model.UpsellLabelModel
import com.beldarex.presentation.ui.purchase.PurchaseAction
import com.beldarex.presentation.util.ABTestBannerBehaviourProvider
import com.beldarex.presentation.util.BannerBehaviour

/**
 * bannerVisibilityManager is open so a subclass can override it, and the base helpers then use the
 * overriding property.
 */
abstract class BaseUpsellBannerViewModel(
    open val bannerVisibilityManager: UpsellBannerVisibilityManager,
    private val purchaseInteraction: PurchaseInteraction,
    private val abTestBannerBehaviourProvider: ABTestBannerBehaviourProvider,
    private val upsellLabelProvider: UpsellLabelProvider
) : BaseFragmentViewModel() {

    /**
     * Set only from openUpgradeDialog, with an OpenScreenForStyle action or with an action that
     * passes the OpenScreen check in preparePurchaseInteraction.
     */
    val purchaseAction: SingleLiveData<PurchaseAction> = SingleLiveData()
    val showUpsellBanner: SingleLiveData<UpsellBannerVisibilityModel> = SingleLiveData()
    /**
     * Gets null for any type other than DURATION and STOCK, including a null type, so an earlier
     * label is cleared.
     */
    val configUpsellLabel: z<UpsellLabelModel?> = z()

    abstract fun shouldShowDurationBanner(showAlways: Boolean, labelTitle: String?): Boolean

    // A forced banner remembers its label title; otherwise the visibility manager decides.
    protected fun shouldShow(
        showAlways: Boolean,
        labelTitle: String = "",
        respectLimit: Boolean = true
    ) = with(bannerVisibilityManager) {
        // The title is saved before the check. With showAlways true, the || short-circuits and the
        // manager's shouldShow is never called. With showAlways false, nothing is saved and the
        // result is the manager's shouldShow(respectLimit).
        if (showAlways) saveLabelTitleKey(labelTitle)
        showAlways || shouldShow(respectLimit)
    }

    fun getAccountDetails(type: UpsellType?) {
        launch {
            configUpsellLabel.value = when (type) {
                UpsellType.DURATION -> upsellLabelProvider.provideDurationLabel()
                UpsellType.STOCK -> upsellLabelProvider.provideStockLabel()
                else -> null
            }
        }
    }

    fun openUpgradeDialog(type: UpsellType?, label: String?) {
        launch {
            when (type) {
                // Nothing is published when label is null or when toAction does not yield
                // OpenScreenForStyle. The label text itself is not passed on.
                UpsellType.STYLE -> if (label != null) {
                    (purchaseInteraction.openStylePurchaseDialog().toAction() as? PurchaseAction.OpenScreenForStyle)
                        ?.let { action ->
                            purchaseAction.value = action
                        }
                }
                // Skipped entirely when hasUnlimitedDuration is true, so no dialog action is
                // produced.
                UpsellType.DURATION -> if (!purchaseInteraction.hasUnlimitedDuration()) {
                    preparePurchaseInteraction(purchaseInteraction.openUnlimitedDraftDurationPurchaseDialog().toAction())
                }
                UpsellType.PHOTO_LIMIT -> if (!purchaseInteraction.hasUnlimitedDuration()) {
                    preparePurchaseInteraction(purchaseInteraction.openPhotoLimitPurchaseDialog().toAction())
                }
                UpsellType.STOCK -> if (!purchaseInteraction.hasStock()) {
                    preparePurchaseInteraction(purchaseInteraction.openStockPurchaseDialog().toAction())
                }
                // Goes to the String overload, so a null label produces nothing.
                UpsellType.PAYWALL_TEMPLATE -> preparePurchaseInteraction(label)
                else -> Unit
            }
        }
    }

    /**
     * True for every behaviour except ONLY_UPGRADE_BUTTON.
     */
    suspend fun showBannerCancelButton(type: UpsellType?) =
        abTestBannerBehaviourProvider.getBehaviour(type) != BannerBehaviour.ONLY_UPGRADE_BUTTON

    /**
     * Kotlin picks this overload for a String? argument. A PurchaseAction? from toAction goes to
     * the overload below instead.
     */
    private fun preparePurchaseInteraction(message: String? = null) {
        message?.run {
            preparePurchaseInteraction(purchaseInteraction.openTemplatePreviewPurchaseDialog(message).toAction())
        }
    }

    private fun preparePurchaseInteraction(action: PurchaseAction?) {
        // Null actions and actions that are not OpenScreen are dropped without publishing.
        action?.takeIf { it is PurchaseAction.OpenScreen }
            ?.let { screenAction ->
                purchaseAction.value = screenAction
            }
    }

    fun hideBanner(type: UpsellType) {
        launch {
            // For every behaviour other than DEFAULT, hiding does not touch the visibility
            // manager.
            if (abTestBannerBehaviourProvider.getBehaviour(type) == BannerBehaviour.DEFAULT) {
                bannerVisibilityManager.shouldShow(overCount = true)
            }
        }
    }
}
