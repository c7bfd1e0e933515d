/*
 * Defines version 3 of the vimeo.click_to_choose_plan analytics event, routed only to BIG_PICTURE,
 * carrying the location, bi id, chosen product and view type given at construction.
 */
package upsell.analytics

import com.beldarex.analytics.model.AnalyticsService
import com.beldarex.analytics.model.Event
import com.beldarex.analytics.model.KnownAnalyticsServices
import com.valrebex.create.framework.upsell.domain.model.UiProduct
import com.valrebex.create.framework.upsell.domain.model.UpsellViewType

internal class ChoosePlanClickEvent(
    val location: String,
    val product: UiProduct,
    val biId: String?,
    val viewType: UpsellViewType,
) : Event {

    override val services: List<KnownAnalyticsServices> = listOf(
        KnownAnalyticsServices.BIG_PICTURE,
    )

    override val name: String = "vimeo.click_to_choose_plan"
    override val version: Int = 3
    /**
     * plan_chosen comes from the product's duration string, not its plan, layout_id comes from the
     * view type's A/B value, and vsid is always null.
     */
    override fun payload(service: AnalyticsService): Map<String, Any?> = mapOf(
        "location" to location,
        "plan_chosen" to product.duration.stringValue,
        "bi_id" to biId,
        "product" to product.productId,
        "layout_id" to viewType.abTestValue,
        "vsid" to null,
    )
}
