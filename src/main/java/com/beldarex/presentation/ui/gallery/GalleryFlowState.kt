/*
 * A FlowState pairing a request code with the chosen assets; equality and hash use both fields, so
 * states with the same code and equal asset lists compare equal.
 */
package com.beldarex.presentation.ui.gallery

import com.beldarex.presentation.state.flow.FlowState
import com.beldarex.presentation.ui.gallery.viewmodel.AssetUiModel

class GalleryFlowState(
    val requestCode: Int,
    val assets: List<AssetUiModel>
) : FlowState {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GalleryFlowState) return false

        if (requestCode != other.requestCode) return false
        if (assets != other.assets) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines both fields with the usual 31 multiplier, e.g. requestCode 5 and assets hash 2
        // give 157.
        var result = requestCode
        result = 31 * result + assets.hashCode()
        return result
    }

    override fun toString(): String {
        return "GalleryFlowState(requestCode=$requestCode, assets=$assets)"
    }

    companion object
}
