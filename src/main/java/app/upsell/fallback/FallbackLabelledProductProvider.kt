package app.upsell.fallback

import com.valrebex.create.framework.domain.model.Label
import com.valrebex.create.framework.domain.model.user.LabelledProduct

/**
 * Picks a product to offer when none carries the wanted label.
 */
interface FallbackLabelledProductProvider {

    fun selectProduct(labelledProducts: List<LabelledProduct>, label: Label?): LabelledProduct?
}
