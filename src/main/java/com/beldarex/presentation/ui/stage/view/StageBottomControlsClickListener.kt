/*
 * Adapts StageFragment to a two-argument function type, forwarding each control type and
 * background string to onBottomControlsClick.
 */
package com.beldarex.presentation.ui.stage.view

internal class StageBottomControlsClickListener(
    private val fragment: StageFragment
) : (StageBottomControlsType, String) -> Unit {

    override fun invoke(type: StageBottomControlsType, bgType: String) {
        fragment.onBottomControlsClick(type, bgType)
    }
}
