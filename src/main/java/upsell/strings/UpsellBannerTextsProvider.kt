package upsell.strings

import app.upsell2.PaidFeature
import com.valrebex.create.framework.domain.model.Label

/**
 * The banner's text and button labels for a paid feature, naming the next tier's plan.
 */
interface UpsellBannerTextsProvider {

    suspend fun resolve(paidFeature: PaidFeature, nextTierLabel: Label?): DefaultStrings
}
