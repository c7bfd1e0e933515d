/*
 * Accepts only resources whose type is DEFAULT, so the selector gets a fallback based on type
 * alone.
 */
package upsell.selection

import com.valrebex.create.framework.upsell.domain.model.UpsellResources
import com.valrebex.create.framework.upsell.domain.model.UpsellResourcesType

class DefaultTypeFilter : UpsellFilter {

    override fun matches(upsellResources: UpsellResources): Boolean =
        upsellResources.type == UpsellResourcesType.DEFAULT
}
