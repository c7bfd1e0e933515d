/*
 * Concrete upsell banner view model. A forced duration banner defers to the visibility manager's
 * duration check with the label title. Otherwise the decision goes through the base shouldShow.
 */
package com.beldarex.presentation.ui.base.viewmodel

import com.beldarex.domain.interactions.PurchaseInteraction
import com.beldarex.presentation.ui.base.UpsellBannerVisibilityManager
import com.beldarex.presentation.ui.base.UpsellLabelProvider
import com.beldarex.presentation.util.ABTestBannerBehaviourProvider

class UpsellBannerViewModel(
    override val bannerVisibilityManager: UpsellBannerVisibilityManager,
    purchaseInteraction: PurchaseInteraction,
    abTestBannerBehaviourProvider: ABTestBannerBehaviourProvider,
    upsellLabelProvider: UpsellLabelProvider
) : BaseUpsellBannerViewModel(
    bannerVisibilityManager,
    purchaseInteraction,
    abTestBannerBehaviourProvider,
    upsellLabelProvider
) {

    /**
     * With showAlways false, this calls shouldShow(false, "", true), which returns
     * bannerVisibilityManager.shouldShow(true). labelTitle is ignored on that path.
     */
    override fun shouldShowDurationBanner(showAlways: Boolean, labelTitle: String?) =
        if (showAlways) bannerVisibilityManager.shouldShowDurationBanner(labelTitle) else shouldShow(showAlways)

}
