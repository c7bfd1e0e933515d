/*
 * Builds the UI model for an upsell screen from remote upsell resources, debug overrides and
 * billing purchase details, and falls back to local strings wherever a remote value is missing.
 * createUpsellResource loads all resources and resolves the package type and view type. It picks
 * one resource set through findResources and maps its two products with toUiProduct. Each product
 * reads the first or second PurchaseDetails entry, and the companion helpers turn those entries
 * into monthly prices and discounts for the placeholders. The debugStorage.resource setting
 * decides whether remote resources are consulted at all.
 */
package upsell5

import com.beldarex.common.android.extension.toColorOrNull
import com.beldarex.common.extention.secondOrNull
import com.beldarex.domain.model.purchase.UpsellOrigin
import com.valrebex.create.framework.upsell.domain.model.PackageDuration
import com.valrebex.create.framework.upsell.domain.model.PackageType
import com.valrebex.create.framework.upsell.domain.model.Product
import com.valrebex.create.framework.upsell.domain.model.PurchaseDetails
import com.valrebex.create.framework.upsell.domain.model.Toggle
import com.valrebex.create.framework.upsell.domain.model.ToggleType
import com.valrebex.create.framework.upsell.domain.model.UiProduct
import com.valrebex.create.framework.upsell.domain.model.UiUpsellResource
import com.valrebex.create.framework.upsell.domain.model.UpsellResources
import com.valrebex.create.framework.upsell.domain.model.UpsellViewType
import com.vimeocreate.videoeditor.moviemaker.R
import app.upsell3.CurrencyFormatter
import logging.AppLogger
import kotlinx.coroutines.runBlocking
import fallback.FallbackStringProvider
import app.upsell9.DebugStorage
import app.upsell9.UpsellPlanType
import app.billing.UpsellResourcesRepository
import upsell.selection.UpsellResourcesSelector
import java.util.Locale
import kotlin.math.ceil

/**
 * Holds no mutable state of its own, and every call reads debugStorage again, so debug changes
 * take effect on the next call.
 */
class UpsellResourceProvider(
    private val debugStorage: DebugStorage,
    private val upsellResourcesRepository: UpsellResourcesRepository,
    private val upsellResourcesSelector: UpsellResourcesSelector,
    private val paletteProvider: UpsellPaletteProvider,
    private val fallbackStringProvider: FallbackStringProvider,
    private val currencyHelper: CurrencyFormatter,
) : UpsellResourceFactory {

    override fun createUpsellResource(
        packageType: PackageType,
        isTrial: Boolean,
        purchaseDetails: List<PurchaseDetails>,
        origin: UpsellOrigin?,
        upsellViewType: UpsellViewType?
    ): UiUpsellResource {
        // runBlocking blocks the calling thread until getAll returns, which keeps
        // createUpsellResource synchronous.
        val upsellValues: List<UpsellResources> = runBlocking { upsellResourcesRepository.getAll() }
        val debugPackageType = debugStorage.packageType
        // A non-null debug package type overrides the caller's for resource selection only,
        // because the fallback header, body and complete strings below still use the caller's
        // packageType.
        val resolvedPackageType = when (debugPackageType) {
            null -> packageType
            else -> debugPackageType
        }
        // Precedence runs as follows: PRO_LOCAL_FALLBACK forces FALLBACK, then the debug viewType,
        // then the caller's upsellViewType, then the selected resource's layoutId, and finally
        // FALLBACK.
        val resolvedUpsellViewType = when (debugStorage.resource) {
            UpsellPlanType.PRO_LOCAL_FALLBACK -> UpsellViewType.FALLBACK
            else -> debugStorage.viewType
        } ?: upsellViewType
        ?: upsellValues.findResources(origin, resolvedPackageType)?.layoutId
            ?.let { layoutId ->
                try {
                    // The layoutId string must parse as an Int equal to some abTestValue, and a
                    // number that matches no view type still yields FALLBACK.
                    UpsellViewType.values().firstOrNull { viewType ->
                        viewType.abTestValue == layoutId.toInt()
                    } ?: UpsellViewType.FALLBACK
                } catch (e: NumberFormatException) {
                    // A non-numeric layoutId is logged and degrades to FALLBACK instead of
                    // propagating the exception.
                    AppLogger.log("Upsell feature: Could not parse layout id. Error = ${e.message}")
                    UpsellViewType.FALLBACK
                }
            }
        ?: UpsellViewType.FALLBACK

        // Looked up a second time with the same inputs; both lookups read debugStorage.resource,
        // so they agree only while that setting is unchanged.
        val resources = upsellValues.findResources(origin, resolvedPackageType)

        return UiUpsellResource(
            name = resources?.name,
            viewType = resolvedUpsellViewType,
            imageUrl = resources?.imageUrl,
            defaultImageRes = R.drawable.bg_upsell_v3,
            videoUrl = resources?.videoUrl,
            loopVideo = resources?.loopVideo ?: false,
            header = if (isTrial) {
                resources?.headerTrial ?: fallbackStringProvider.getTrialHeader(packageType)
            } else {
                resources?.headerPurchase ?: fallbackStringProvider.getPurchaseHeader(packageType)
            },
            body = if (resolvedUpsellViewType.supportsBullets) {
                resources?.bodyBullets ?: fallbackStringProvider.getBodyBullets(packageType)
            } else {
                resources?.body ?: fallbackStringProvider.getBodyText(packageType)
            },
            product = resources?.product.toUiProduct(purchaseDetails, true, isTrial),
            secondProduct = resources?.secondProduct.toUiProduct(purchaseDetails, false, isTrial),
            completeTitle = resources?.completeTitle ?: fallbackStringProvider.getCompleteTitle(),
            completeMessage = resources?.completeMessage
                ?: fallbackStringProvider.getCompleteMessage(packageType),
            biId = resources?.biId,
            blueBanner = resources?.blueBanner,
            toggle = resources?.toggle?.copy(
                text = resolveToggleText(resources.toggle, purchaseDetails.firstOrNull(), ToggleType.FIRST),
                secondText = resolveToggleText(resources.toggle, purchaseDetails.secondOrNull(), ToggleType.SECOND),
            ),
            upsellPalette = paletteProvider.createPalette(
                resources,
                resolvedUpsellViewType,
            )
        )
    }

    /**
     * These are pure helpers with no instance state, shared by toUiProduct.
     */
    private companion object {
        /**
         * Returns the fraction saved per month by the selected product against the other entry.
         * For example, with first=true, a yearly first entry of 120.0 gives 10.0, a monthly second
         * entry of 20.0 gives (20.0 - 10.0) / 20.0 = 0.5. The result is negative when the selected
         * product is dearer, and 0.0 when either price is missing or has an unmatched duration.
         */
        fun calculateDiscount(details: List<PurchaseDetails>, first: Boolean): Double {
            val price1: Double =
                details.run { if (first) secondOrNull() else firstOrNull() }.toMonthlyPrice() ?: 0.0
            val price2: Double =
                details.run { if (first) firstOrNull() else secondOrNull() }.toMonthlyPrice() ?: 0.0
            return if (price1 == 0.0 || price2 == 0.0) 0.0 else (price1 - price2) / price1
        }

        /**
         * packageDuration must equal the stringValue exactly, with no case folding. The yearly
         * price is divided by 12 and rounded up to cents, and any other duration yields null.
         */
        fun PurchaseDetails?.toMonthlyPrice() = when (this?.packageDuration) {
            PackageDuration.YEAR.stringValue -> this?.price?.div(12.0)?.roundToTwoPlaces()
            PackageDuration.MONTH.stringValue -> this?.price
            else -> null
        }

        /**
         * Rounds up rather than to nearest, so 99.99 / 12 = 8.3325 becomes 833.25, then 834, then
         * 8.34.
         */
        fun Double.roundToTwoPlaces() = ceil(this * 100) / 100

        /**
         * Truncates toward zero and adds a leading space, so 0.456 gives " 45%". A zero or
         * negative discount gives an empty string.
         */
        fun formatDiscountPercent(discountValue: Double) =
            if (discountValue > 0) " ${(discountValue * 100).toInt()}%" else ""

    }

    /**
     * A null or blank configured text is replaced by the fallback, which receives the matching
     * purchase entry's duration as badgeText.
     */
    private fun resolveToggleText(
        toggle: Toggle?,
        purchaseDetails: PurchaseDetails?,
        type: ToggleType,
    ): String {
        val text = when (type) {
            ToggleType.FIRST -> toggle?.text
            ToggleType.SECOND -> toggle?.secondText
        }

        return if (text.isNullOrBlank()) {
            fallbackStringProvider.getToggleText(
                toggleType = type,
                badgeText = purchaseDetails?.packageDuration,
            )
        } else {
            text
        }
    }

    private fun Product?.toUiProduct(
        purchaseDetails: List<PurchaseDetails>,
        isFirst: Boolean,
        isTrial: Boolean,
    ): UiProduct {
        // isFirst selects entry 0 or 1, and a missing entry leaves every details-derived field
        // below null or empty.
        val details = if (isFirst) purchaseDetails.firstOrNull() else purchaseDetails.secondOrNull()
        val detailsDuration = details?.packageDuration
        // The duration is lowercased with Locale.US before matching, and a null or unrecognised
        // duration maps to ANY.
        val packageDuration = PackageDuration.values().firstOrNull { duration ->
            duration.stringValue == detailsDuration?.lowercase(Locale.US)
        } ?: PackageDuration.ANY

        // A "<discount>" placeholder drops the badge when there is no discount to show
        val badge = this?.badge?.let { badge ->
            if (badge.contains("<discount>")) {
                // Discount is computed over both entries, so a single-entry list always yields 0.0
                // and the badge is dropped.
                val discount = calculateDiscount(purchaseDetails, isFirst)
                if (discount > 0) badge.replace("<discount>", formatDiscountPercent(discount)) else null
            } else {
                badge
            }
        }

        val priceTitle = if (isTrial) this?.price?.priceTitleTrial else this?.price?.priceTitlePurchase

        // The fallback template is keyed by the parsed duration, so ANY applies when details are
        // absent.
        val priceTextTemplate = (if (isTrial) this?.price?.priceTextTrial else this?.price?.priceTextPurchase)
            ?: fallbackStringProvider.getPriceText(packageDuration)
        // An unmatched duration is formatted as 0.0 rather than skipped, and missing details leave
        // pricePerMonth null.
        val pricePerMonth = details?.let { currencyHelper.format(it.toMonthlyPrice() ?: 0.0, it.priceText) }
        // Placeholders whose source is missing are replaced with empty strings rather than left in
        // the text.
        val priceText = priceTextTemplate
            .replace("<price>", details?.priceText.orEmpty())
            .replace("<price_per_month>", pricePerMonth.orEmpty())

        val priceSubTextTemplate =
            (if (isTrial) this?.price?.priceSubTextTrial else this?.price?.priceSubTextPurchase) ?: ""
        // Unlike the badge, the subtext keeps its text when there is no discount, and "<discount>"
        // just becomes empty.
        val priceSubText = priceSubTextTemplate
            .replace("<price>", details?.priceText.orEmpty())
            .replace("<price_per_month>", pricePerMonth.orEmpty())
            .replace("<discount>", formatDiscountPercent(calculateDiscount(purchaseDetails, isFirst)))

        // The fallback depends only on isTrial, not on the package or duration.
        val cta = (if (isTrial) this?.cta?.ctaTrial else this?.cta?.ctaPurchase)
            ?: fallbackStringProvider.getCtaText(isTrial)
        val ctaColor = this?.cta?.ctaColor?.parseUiColor()
        val ctaTextColor = this?.cta?.ctaTextColor?.toColorOrNull()

        // Arguments are positional, so their order must match the UiProduct constructor.
        return UiProduct(
            details?.productId,
            packageDuration,
            details?.vimeoAccountEligibility,
            details?.hasTrial,
            details?.title,
            this?.replaceLabel,
            badge,
            details?.price,
            details?.currency,
            priceTitle,
            priceText,
            priceSubText,
            cta,
            ctaColor,
            ctaTextColor,
        )
    }

    /**
     * The debug resource setting picks the selection strategy, and the result may be null, in
     * which case every text uses fallbackStringProvider.
     */
    private fun List<UpsellResources>.findResources(
        origin: UpsellOrigin?,
        packageType: PackageType,
    ): UpsellResources? = when (debugStorage.resource) {
        // Local fallback plans ignore remote resources entirely.
        UpsellPlanType.PRO_LOCAL_FALLBACK,
        UpsellPlanType.PLUS_LOCAL_FALLBACK,
        UpsellPlanType.BUSINESS_FALLBACK -> null
        // Test plans select by package type alone, without the origin.
        UpsellPlanType.PRO_REMOTE_TEST,
        UpsellPlanType.BUSINESS_REMOTE_TEST -> upsellResourcesSelector.selectResources(
            packageType = packageType,
            resources = this,
        )
        // Normal and unset plans also pass the origin's analyticsName as the plan, which is null
        // when origin is null.
        UpsellPlanType.BUSINESS_REMOTE, UpsellPlanType.PRO_REMOTE, null -> upsellResourcesSelector.selectUpsellResources(
            plan = origin?.analyticsName,
            packageType = packageType,
            resources = this,
        )
    }
}
