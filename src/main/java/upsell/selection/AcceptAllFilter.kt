/*
 * Matches every resource unconditionally; the selector tries it last as a fallback.
 */
package upsell.selection

import com.valrebex.create.framework.upsell.domain.model.UpsellResources

class AcceptAllFilter : UpsellFilter {

    override fun matches(upsellResources: UpsellResources): Boolean = true
}
