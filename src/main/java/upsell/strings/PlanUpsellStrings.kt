/*
 * Maps each paid feature to upsell banner texts in which only the description depends on the
 * feature. The accept button always shows the fixed upgrade label resource and the decline button
 * the shared negative resource, so no plan or tier name appears on a button.
 */
package upsell.strings

import com.beldarex.common.android.res.StringsProvider
import com.valrebex.create.framework.domain.model.Label
import com.vimeocreate.videoeditor.moviemaker.R
import app.upsell2.PaidFeature
import app.upsell2.DurationLimitExceeded
import app.upsell2.PaidStyleUsed
import app.upsell2.PaidTemplateUsed
import app.upsell2.StockFeature
import upsell2.UpsellPlanNameProvider

class PlanUpsellStrings(
    private val upsellPlanNameProvider: UpsellPlanNameProvider,
    private val stringsProvider: StringsProvider
) : UpsellBannerTextsProvider, StringsProvider by stringsProvider {
    /**
     * Only the stock branch asks the plan-name provider, and a null name becomes empty text. Paid
     * templates use the new-world description resource. Tiers are capitalized before formatting,
     * so a tier of "pro" is shown as "Pro".
     */
    override suspend fun resolve(paidFeature: PaidFeature, nextTierLabel: Label?): DefaultStrings =
        when (paidFeature) {
            is DurationLimitExceeded -> DefaultStrings(
                getString(R.string.upsell_banner_description_duration_limit, paidFeature.maximumAllowedDuration),
                getString(R.string.upgrade_label_camelcase),
                getString(R.string.upsell_banner_button_negative)
            )
            is StockFeature -> DefaultStrings(
                getString(R.string.upsell_banner_description_stock, upsellPlanNameProvider.resolve(nextTierLabel).orEmpty()),
                getString(R.string.upgrade_label_camelcase),
                getString(R.string.upsell_banner_button_negative)
            )
            is PaidStyleUsed -> DefaultStrings(
                getString(R.string.upsell_banner_description_paid_style, paidFeature.localizedTier.capitalize()),
                getString(R.string.upgrade_label_camelcase),
                getString(R.string.upsell_banner_button_negative)
            )
            is PaidTemplateUsed -> DefaultStrings(
                getString(R.string.upsell_banner_description_paid_template_new_world, paidFeature.localizedTier.capitalize()),
                getString(R.string.upgrade_label_camelcase),
                getString(R.string.upsell_banner_button_negative)
            )
        }
}
