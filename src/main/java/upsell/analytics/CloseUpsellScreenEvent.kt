/*
 * Defines version 16 of the click_to_close_upsell_screen analytics event, routed only to
 * BIG_PICTURE, with cta always close and the plan normalised to lower case.
 */
package upsell.analytics

import com.beldarex.analytics.model.AnalyticsService
import com.beldarex.analytics.model.Event
import com.beldarex.analytics.model.KnownAnalyticsServices
import com.beldarex.common.extention.orFalse
import com.beldarex.domain.model.purchase.UpsellAnalyticsTrigger
import com.valrebex.create.framework.upsell.domain.model.UiProduct
import java.util.Locale

/**
 * Takes no cta argument, unlike the click event, since the close action fixes it.
 */
internal class CloseUpsellScreenEvent(
    val location: String?,
    val product: UiProduct?,
    val layoutId: Int,
    val biId: String?,
    val isBlocker: Boolean,
    val isFallback: Boolean,
    val contextualLine: String?,
    val originFrom: String?,
    val debugInfo: String,
    val triggerCapability: Int?,
    val trigger: UpsellAnalyticsTrigger?,
) : Event {

    override val services: List<KnownAnalyticsServices> = listOf(
        KnownAnalyticsServices.BIG_PICTURE,
    )

    override val name: String = "click_to_close_upsell_screen"
    override val version: Int = 16
    /**
     * plan is lowercased with Locale.ENGLISH so the value does not follow the device locale, and a
     * missing product yields an empty plan rather than null, while the other product fields fall
     * back to null. There is no type or duration key, and a null triggerCapability is sent as the
     * string "null".
     */
    override fun payload(service: AnalyticsService): Map<String, Any?> = mapOf(
        "location" to location,
        "cta" to "close",
        "layout_id" to layoutId,
        "is_trial" to product?.hasTrial.orFalse(),
        "plan" to (product?.plan ?: "").lowercase(Locale.ENGLISH),
        "bi_id" to biId,
        "price" to product?.price,
        "price_currency" to product?.currency,
        "product_id" to product?.productId,
        "is_blocker" to isBlocker,
        "is_fallback" to isFallback,
        "contextual_line" to contextualLine,
        "origin_from" to originFrom,
        "displayed_plan" to null,
        "vsid" to null,
        "test_layout" to debugInfo,
        "trigger_for_upsell" to (trigger?.analyticsName ?: ""),
        "is_purchase_offered" to null,
        "current_tier" to null,
        "third_party_integration" to null,
        "trigger_capability" to triggerCapability.toString(),
    )
}
