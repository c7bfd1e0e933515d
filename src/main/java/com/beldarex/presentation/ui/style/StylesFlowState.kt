/*
 * Holds the chosen style's id, icon and slide thumbnail as nullable flow state.
 */
package com.beldarex.presentation.ui.style

import com.beldarex.presentation.state.flow.FlowState

data class StylesFlowState(
    val styleId: Int?,
    val styleIcon: String?,
    val slideThumb: String?,
) : FlowState {
    companion object
}
