/*
 * Picks an upsell product for a label using FallbackLabelTable, and defaults to the first product.
 */
package upsell6

import app.upsell.fallback.FallbackLabelledProductProvider
import com.valrebex.create.framework.domain.model.Label
import com.valrebex.create.framework.domain.model.user.LabelledProduct

class EmptyService : FallbackLabelledProductProvider {

    override fun selectProduct(labelledProducts: List<LabelledProduct>, label: Label?): LabelledProduct? {
        // A null label compares null against each entry's original value.
        val fallbackLabel = FallbackLabelTable.labels.firstOrNull { it.originalLabel.value == label?.value }
        // For a matching entry, it takes the first product that carries the entry's fallback
        // label, else the first with the same eligibility. If neither matches or no entry matches,
        // it takes the first product. An empty list gives null.
        return fallbackLabel
            ?.let { labelledProducts.firstOrNull { product -> product.labels.contains(it.fallbackLabel.value) } ?: labelledProducts.firstOrNull { item -> item.vimeoAccountEligibility == it.vimeoAccountEligibility } }
            ?: labelledProducts.firstOrNull()
    }
}
