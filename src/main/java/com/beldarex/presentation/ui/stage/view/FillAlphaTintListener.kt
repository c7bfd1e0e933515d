/*
 * Applies an alpha value from an Int event to a holder's color line. The background color is
 * rebuilt from the model's bgColor and passed with the value to the adapter's getTransparentColor.
 * The resulting color then tints colorContainerLine.
 */
package com.beldarex.presentation.ui.stage.view

import com.beldarex.presentation.ui.base.state.Event
import com.beldarex.presentation.ui.base.view.toColor
import com.beldarex.presentation.ui.stage.viewmodel.TextStyleStickerUIModel

class FillAlphaTintListener(
    private val adapter: StageBottomControlsAdapter,
    private val model: TextStyleStickerUIModel,
    private val holder: StageBottomControlsAdapter.StageBottomControlsViewHolder
) :
    Event.Listener<Int> {

    override fun onChanged(value: Int) {
        // with(adapter) makes the adapter the receiver, so its getTransparentColor can be called
        // on the converted color.
        val alpha = with(adapter) { model.bgColor.toColor().getTransparentColor((value as Number).toInt()) }
        holder.colorContainerLine.setTint(alpha)
    }
}
