/*
 * Builds the duration and stock labels from purchase state. Each title is the matching purchase
 * title, or empty when that title is null. Each label is visible only while the user does not yet
 * have that feature.
 */
package com.beldarex.presentation.ui.upsell

import com.beldarex.domain.interactions.PurchaseInteraction

open class PaidFeatureLabelProviderImpl(val purchaseInteraction: PurchaseInteraction) :
    PaidFeatureLabelProvider {

    override suspend fun provideDurationLabel() = PaidFeatureLabel(
        purchaseInteraction.getUnlimitedDraftDurationPurchaseTitle().orEmpty(),
        !purchaseInteraction.hasUnlimitedDuration()
    )

    override suspend fun provideStockLabel() = PaidFeatureLabel(
        purchaseInteraction.getStockPurchaseTitle().orEmpty(),
        !purchaseInteraction.hasStock()
    )
}
