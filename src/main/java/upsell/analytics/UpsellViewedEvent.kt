/*
 * Defines version 15 of the view_an_upsell analytics event, routed only to BIG_PICTURE, whose
 * payload records an impression of an upsell layout with its product, flags and trigger.
 */
package upsell.analytics

import com.beldarex.analytics.model.AnalyticsService
import com.beldarex.analytics.model.Event
import com.beldarex.analytics.model.KnownAnalyticsServices
import com.beldarex.common.extention.orFalse
import com.beldarex.domain.model.purchase.UpsellAnalyticsTrigger
import com.valrebex.create.framework.upsell.domain.model.UiProduct
import java.util.Locale

internal class UpsellViewedEvent(
    val location: String?,
    val product: UiProduct?,
    val layoutId: Int,
    val biId: String?,
    val cta: String,
    val isFallback: Boolean,
    val contextualLine: String?,
    val duration: String?,
    val originFrom: String?,
    val debugInfo: String,
    val triggerCapability: Int?,
    val trigger: UpsellAnalyticsTrigger?,
) : Event {

    override val services: List<KnownAnalyticsServices> = listOf(
        KnownAnalyticsServices.BIG_PICTURE,
    )

    /**
     * Constant, so is_blocker is always false here, and the constructor takes no blocker flag.
     */
    private val isBlocker: Boolean = false

    override val name = "view_an_upsell"
    override val version: Int = 15
    /**
     * type is always impression, and duration comes from the constructor string rather than the
     * product. plan is lowercased with Locale.ENGLISH after a missing product defaults it to
     * empty, is_trial goes through orFalse, trigger_for_upsell is empty without a trigger, and
     * triggerCapability.toString() turns null into the string "null".
     */
    override fun payload(service: AnalyticsService): Map<String, Any?> = mapOf(
        "location" to location,
        "type" to "impression",
        "layout_id" to layoutId,
        "is_trial" to product?.hasTrial.orFalse(),
        "vsid" to null,
        "plan" to (product?.plan ?: "").lowercase(Locale.ENGLISH),
        "bi_id" to biId,
        "price" to product?.price,
        "price_currency" to product?.currency,
        "product_id" to product?.productId,
        "cta" to cta,
        "is_blocker" to isBlocker,
        "is_fallback" to isFallback,
        "contextual_line" to contextualLine,
        "test_layout" to debugInfo,
        "trigger_for_upsell" to (trigger?.analyticsName ?: ""),
        "duration" to duration,
        "is_purchase_offered" to null,
        "current_tier" to null,
        "third_party_integration" to null,
        "trigger_capability" to triggerCapability.toString(),
        "origin_from" to originFrom,
    )
}
