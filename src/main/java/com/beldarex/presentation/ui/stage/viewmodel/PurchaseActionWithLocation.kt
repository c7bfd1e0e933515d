/*
 * Bundles a purchase action with its upsell origin so both travel as one value.
 */
package com.beldarex.presentation.ui.stage.viewmodel

import com.beldarex.domain.model.purchase.CoreUpsellOrigin
import com.beldarex.domain.model.purchase.PurchaseAction

data class PurchaseActionWithLocation(
    val action: PurchaseAction,
    val location: CoreUpsellOrigin,
)
