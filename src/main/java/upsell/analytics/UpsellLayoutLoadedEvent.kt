/*
 * Defines version 1 of the vimeo.layout_loaded analytics event for BIG_PICTURE, resolving the
 * product from the loaded resource by id inside payload rather than taking it directly.
 */
package upsell.analytics

import com.beldarex.analytics.model.AnalyticsService
import com.beldarex.analytics.model.Event
import com.beldarex.analytics.model.KnownAnalyticsServices
import com.valrebex.create.framework.upsell.domain.model.UiUpsellResource
import com.valrebex.create.framework.upsell.domain.model.UpsellViewType
import com.valrebex.create.framework.upsell.domain.model.findProductById

internal class UpsellLayoutLoadedEvent(
    val location: String?,
    val timeToLoad: Float,
    val resource: UiUpsellResource?,
    val productId: String?,
    val cta: String,
    val type: String?,
) : Event {

    /**
     * Never changes, so is_blocker is always false for this event.
     */
    private val isBlocker: Boolean = false

    override val name: String = "vimeo.layout_loaded"
    override val version: Int = 1
    override val services: List<KnownAnalyticsServices> = listOf(
        KnownAnalyticsServices.BIG_PICTURE,
    )

    override fun payload(service: AnalyticsService): Map<String, Any?> {
        // With a null resource the lookup is skipped and every product-derived key falls back:
        // plan to empty, is_trial to false, the rest to null.
        val product = resource?.findProductById(productId)
        // is_fallback is true only when the resource's view type is FALLBACK, and layout_id is 0
        // when there is no resource or view type.
        return mapOf(
            "location" to location,
            "time_to_load" to timeToLoad,
            "bi_id" to resource?.biId,
            "plan" to (product?.plan ?: ""),
            "product_id" to product?.productId,
            "price_currency" to product?.currency,
            "price" to product?.price,
            "is_blocker" to isBlocker,
            "is_fallback" to (resource?.viewType == UpsellViewType.FALLBACK),
            "cta" to cta,
            "layout_id" to (resource?.viewType?.abTestValue ?: 0),
            "is_trial" to (product?.hasTrial ?: false),
            "type" to type,
            "vsid" to null,
        )
    }
}
