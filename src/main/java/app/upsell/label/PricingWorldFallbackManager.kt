package app.upsell.label

import com.valrebex.create.framework.domain.model.Label

/**
 * Maps a label to its counterpart in the user's pricing world.
 */
interface PricingWorldFallbackManager {

    fun mapLabel(label: Label?): Label?
}
