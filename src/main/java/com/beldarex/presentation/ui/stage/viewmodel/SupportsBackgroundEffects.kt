/*
 * Contract for stage items whose composition layers are kept in an event.
 */
package com.beldarex.presentation.ui.stage.viewmodel

import com.beldarex.presentation.ui.base.state.Event

interface SupportsBackgroundEffects {
    val id: String
    val url: String
    val onCompositionLayersChanged: Event<CompositionLayersUI>
    val sourceHash: String?

    var compositionLayers: CompositionLayersUI
        get() = requireNotNull(onCompositionLayersChanged.value)
        set(value) {
            // Reads use requireNotNull, so they throw until a value is set.
            onCompositionLayersChanged.value = value
        }
}
