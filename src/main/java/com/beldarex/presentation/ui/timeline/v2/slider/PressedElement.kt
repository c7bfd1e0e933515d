/*
 * Remembers which slider element was pressed and where on it the finger landed, so move events
 * give the element's new left edge. For example, a left edge of 40 and a down at 55 give an offset
 * of 15; a move to x 80.7 truncates to 80 and yields 65. Any action other than ACTION_MOVE fails
 * the require check.
 */
package com.beldarex.presentation.ui.timeline.v2.slider

import com.beldarex.presentation.ui.timeline.v2.common.Px
import android.view.MotionEvent
import android.view.MotionEvent.ACTION_MOVE

internal data class PressedElement<out T : TimelineSlider.Element>(
    val value: T,
    val actionDownOffset: Px,
) {

    fun getXWithOffset(moveEvent: MotionEvent): Px {
        require(moveEvent.action == ACTION_MOVE)
        return moveEvent.x.toInt() - actionDownOffset
    }

    companion object {

        fun <T : TimelineSlider.Element> fromActionDown(value: T, actionDownX: Px) =
            PressedElement(
                value = value,
                actionDownOffset = actionDownX - value.left,
            )
    }
}
