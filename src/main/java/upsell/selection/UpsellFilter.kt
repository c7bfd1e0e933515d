package upsell.selection

import com.valrebex.create.framework.upsell.domain.model.UpsellResources

/**
 * One condition of the upsell selection chain: tells whether a candidate's resources fit it.
 */
interface UpsellFilter {

    fun matches(upsellResources: UpsellResources): Boolean
}
