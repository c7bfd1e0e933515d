/*
 * Builds the text, colors and visibility for an upsell banner for one paid feature. It maps the
 * feature to a label, loads a matching package, and picks plan-based or duration-based fallback
 * strings from the pricing-world check. A resource factory then gives optional banner resources,
 * whose values win over the fallback strings. Colors and visibility have no fallback, so they are
 * null whenever the factory gives no banner.
 */
package upsell

import upsell.strings.DurationUpsellStrings
import upsell.strings.PlanUpsellStrings
import upsell.strings.UpsellBannerTextsProvider

import com.beldarex.common.android.res.StringsProvider
import com.valrebex.create.framework.upsell.domain.model.FrameworkLabel
import com.valrebex.create.framework.upsell.domain.model.PackageDuration
import com.valrebex.create.framework.upsell.domain.model.PackageType
import com.valrebex.create.framework.upsell.domain.model.toLabelOrNull

import kotlinx.coroutines.runBlocking

import app.upsell2.DurationLimitExceeded
import app.upsell2.PaidFeature
import app.upsell2.PaidStyleUsed
import app.upsell2.PaidTemplateUsed
import app.upsell2.StockFeature

import upsell2.UpsellPlanNameProvider

import app.upsell.label.PricingWorldProvider

import upsell5.UpsellPackageLoader
import upsell5.UpsellResourceFactory

class UpsellBannerConfigProvider(
    private val upsellPlanNameProvider: UpsellPlanNameProvider,
    private val uiUpsellResourceProvider: UpsellResourceFactory,
    private val purchaseDetailsProvider: UpsellPackageLoader,
    private val pricingWorldProvider: PricingWorldProvider,
    private val stringsProvider: StringsProvider
) : CaptureEventSink {

    /**
     * runBlocking blocks the calling thread until the package load and resource creation finish,
     * so the result can be returned from a non-suspending call.
     */
    override fun getConfiguration(paidFeature: PaidFeature): UpsellBannerConfiguration =
        runBlocking {
            // Template and style tiers may map to no label, leaving label null, while stock and
            // duration features always get a fixed label.
            val label = when (paidFeature) {
                is PaidTemplateUsed -> paidFeature.tier.toLabelOrNull()
                is PaidStyleUsed -> paidFeature.tier.toLabelOrNull()
                is StockFeature -> FrameworkLabel.STOCK
                is DurationLimitExceeded -> FrameworkLabel.DURATION
            }
            // Any package duration is accepted, and the loaded title and trial flag drive the
            // resource lookup below.
            val purchaseDetails = purchaseDetailsProvider.loadUpsell(
                label = label,
                duration = PackageDuration.ANY
            )
            // New-world users get plan-named strings; everyone else gets duration-based strings.
            val textsProvider: UpsellBannerTextsProvider = if (pricingWorldProvider.isNewWorldUser()) {
                PlanUpsellStrings(upsellPlanNameProvider, stringsProvider)
            } else DurationUpsellStrings(upsellPlanNameProvider, stringsProvider)
            val paidFeatureTextProvider = textsProvider.resolve(paidFeature, label)
            // The loaded details are passed as a one-item list, with the last argument always
            // null.
            val bannerResources = uiUpsellResourceProvider.createUpsellResource(
                PackageType.findByValueOrBusiness(purchaseDetails.title),
                purchaseDetails.hasTrial,
                listOf(purchaseDetails),
                paidFeature,
                null
            )
            // Each text takes the banner value when present; for example, with no banner the text
            // comes from the fallback strings while visible and every color are null.
            UpsellBannerConfiguration(
                visible = bannerResources.blueBanner?.bbShow,
                text = bannerResources.blueBanner?.bbText ?: paidFeatureTextProvider.text,
                textButtonTry = bannerResources.blueBanner?.bbTextTry
                    ?: paidFeatureTextProvider.buttonTry,
                textButtonLater = bannerResources.blueBanner?.bbTextLater
                    ?: paidFeatureTextProvider.buttonLater,
                hexColorBackground = bannerResources.blueBanner?.bbColor,
                hexColorButtonTry = bannerResources.blueBanner?.bbColorTry,
                hexColorButtonLater = bannerResources.blueBanner?.bbColorLater,
            )
        }
}
