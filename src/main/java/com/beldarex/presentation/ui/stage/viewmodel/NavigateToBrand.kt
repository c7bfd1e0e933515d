/*
 * Picks the purchase check for opening brand settings and publishes it, together with an upsell
 * origin, through the view model's purchaseAction. A null request code stands for the general
 * brand entry: it sends a click analytics event, checks canOpenBrand and uses the editor origin.
 * Any non-null code uses the story origin.
 */
package com.beldarex.presentation.ui.stage.viewmodel

import com.beldarex.domain.model.purchase.CoreUpsellOrigin
import com.beldarex.presentation.ui.brand.BrandRequestCode

internal suspend fun StoryboardViewModel.navigateToBrand(requestCode: BrandRequestCode?) {
    if (requestCode == null) {
        analyticsTracker.sendEvent(
            "click_on_brand_button",
            mapOf(
                "flow" to analyticsFlow.value,
                "location" to "brand_kit_modal"
            )
        )
    }
    // This overwrites any earlier code, so a null request also clears a code that was stored
    // before.
    brandRequestCode = requestCode

    val action = with(purchaseInteraction) {
        // Colors, font and logo each map to their own capability check, and every other value,
        // null included, falls back to canOpenBrand.
        when (requestCode) {
            BrandRequestCode.OPEN_COLORS -> canCustomizeBrandColor()
            BrandRequestCode.OPEN_FONT -> canCustomizeBrandFonts()
            BrandRequestCode.OPEN_LOGO -> canAddBrandLogoIcon()
            else -> canOpenBrand()
        }
    }
    val origin = when (requestCode) {
        null -> CoreUpsellOrigin.EditorBrand
        else -> CoreUpsellOrigin.StoryBrand
    }
    purchaseAction.value = PurchaseActionWithLocation(action, origin)
}
