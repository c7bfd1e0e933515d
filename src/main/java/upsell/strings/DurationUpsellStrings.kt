/*
 * Maps each paid feature the user ran into to upsell banner texts, formatting string resources
 * through the delegated StringsProvider. The duration and stock cases name a plan obtained from
 * UpsellPlanNameProvider for the next tier label. The style and template cases instead name the
 * feature's own localized tier, capitalized. Every branch uses the same decline-button resource,
 * so only the description and the accept button change between features.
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
import java.util.Locale

class DurationUpsellStrings(
    private val upsellPlanNameProvider: UpsellPlanNameProvider,
    private val stringsProvider: StringsProvider
) : UpsellBannerTextsProvider, StringsProvider by stringsProvider {

    /**
     * The four branches pick the description resource by feature type. In the duration case the
     * description is formatted with the feature's maximum allowed duration, and the accept button
     * with the plan name, which becomes empty text when the provider returns null.
     */
    override suspend fun resolve(paidFeature: PaidFeature, nextTierLabel: Label?): DefaultStrings =
        when (paidFeature) {
            is DurationLimitExceeded -> DefaultStrings(
                getString(R.string.upsell_banner_description_duration_limit, paidFeature.maximumAllowedDuration),
                getString(R.string.upsell_banner_button_positive, upsellPlanNameProvider.resolve(nextTierLabel).orEmpty()),
                getString(R.string.upsell_banner_button_negative)
            )
            is StockFeature -> {
                // The plan name is resolved once and reused, so the stock description and the
                // accept button always show the same name; a null name becomes empty text.
                val planName = upsellPlanNameProvider.resolve(nextTierLabel).orEmpty()
                DefaultStrings(
                    getString(R.string.upsell_banner_description_stock, planName),
                    getString(R.string.upsell_banner_button_positive, planName),
                    getString(R.string.upsell_banner_button_negative)
                )
            }
            is PaidStyleUsed -> DefaultStrings(
                getString(R.string.upsell_banner_description_paid_style, paidFeature.localizedTier.capitalize(Locale.getDefault())),
                getString(R.string.upsell_banner_button_positive, paidFeature.localizedTier.capitalize()),
                getString(R.string.upsell_banner_button_negative)
            )
            is PaidTemplateUsed -> DefaultStrings(
                getString(R.string.upsell_banner_description_paid_template, paidFeature.localizedTier.capitalize()),
                getString(R.string.upsell_banner_button_positive, paidFeature.localizedTier.capitalize()),
                getString(R.string.upsell_banner_button_negative)
            )
        }
}
