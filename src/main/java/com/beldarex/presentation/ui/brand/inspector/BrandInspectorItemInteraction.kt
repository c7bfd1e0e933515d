package com.beldarex.presentation.ui.brand.inspector

/**
 * Lets the host ask the overlay to recreate and rebind its item.
 */
interface BrandInspectorItemInteraction {

    fun notifyItemChanged()
}
