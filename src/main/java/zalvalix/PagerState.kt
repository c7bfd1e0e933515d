/*
 * Tracks touch selection on a segmented control split into pageCount equal-width pages and reports
 * page changes through onPageChanged. A press on the committed page follows the drag and reports
 * each page the pointer moves onto. A press on another page reports it only if all pointers are
 * released inside that page's bounds. The observable selectedPage is -1 outside a gesture, and
 * pressedScale gives the shrink factor for the pressed segment.
 */
package zalvalix

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.drag
import androidx.compose.foundation.gestures.forEachGesture
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.changedToUp
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.Density

class PagerState {
    /**
     * Stays -1 whenever no gesture is in progress.
     */
    var selectedPage by mutableStateOf(-1)
    var pageCount by mutableStateOf(0)
    var committedPage by mutableStateOf(0)
    /**
     * A no-op default means the callback can be invoked without a null check.
     */
    var onPageChanged: (Int) -> Unit by mutableStateOf<(Int) -> Unit>(NoOpIntCallback)
    var pressedScale by mutableStateOf(1f)

    /** Selects the touched page and reports page changes on drag or on a release inside the touched page. */
    val inputModifier = Modifier.pointerInput(pageCount) {
        // Integer division, so with width 301 and 3 pages each page is 100 pixels wide.
        val pageWidth = this.size.width / pageCount

        forEachGesture {
            awaitPointerEventScope {
                val dragDownEvent = awaitFirstDown(requireUnconsumed = true)

                selectedPage = computePage(dragDownEvent)
                // Pressing the committed page starts a drag, while any other page needs a release
                // inside it.
                val firstClick = selectedPage == committedPage

                // Bounds of the touched page, used to check that the release happens inside the
                // same page.
                val initialClickArea = Rect(
                    left = selectedPage * pageWidth.toFloat(),
                    top = 0f,
                    right = (selectedPage + 1) * pageWidth.toFloat(),
                    bottom = this.size.height.toFloat()
                )

                // Observe changes as the user drags the selection.
                if (firstClick) {
                    drag(dragDownEvent.id) {
                        selectedPage = computePage(it)
                        if (selectedPage != committedPage) {
                            // Fires on every drag event off the committed page, so the same page
                            // can be reported more than once.
                            onPageChanged(selectedPage)
                        }
                    }
                } else {
                    val firstUp = awaitFirstUp(initialClickArea)
                    if (firstUp != null) {
                        onPageChanged(selectedPage)
                    }
                }
                // Clears the selection once the drag ends or all pointers lift.
                selectedPage = -1
            }
        }
    }

    /**
     * The pressed segment shrinks so that it keeps pressedScalePadding free above and below.
     */
    fun updatePressedScale(density: Density, controlHeight: Int) {
        with(density) {
            // The padding is converted to pixels and removed twice, once above and once below.
            val pressedHeight = controlHeight - (pressedScalePadding * 2).toPx()
            // For example, a 100 px control with 8 px padding gives (100 - 16) / 100 = 0.84.
            pressedScale = pressedHeight / controlHeight
        }
    }

    private fun PointerInputScope.computePage(firstTouch: PointerInputChange): Int {
        // For example, with width 300 and 3 pages, x = 150 gives 1.5, which truncates to page 1;
        // coerceIn keeps x = 300 on page 2.
        return (firstTouch.position.x / this.size.width * pageCount)
            .toInt()
            .coerceIn(0, pageCount - 1)
    }
}

/** Waits until every pointer is up; gives the change when it was released inside [area], else null. */
private suspend fun AwaitPointerEventScope.awaitFirstUp(area: Rect): PointerInputChange? {
    while (true) {
        val event = awaitPointerEvent()
        if (event.changes.all { it.changedToUp() }) {
            val up = event.changes.first()
            // Only the first change's position is checked against the area.
            return if (area.contains(up.position)) up else null
        }
    }
}

private object NoOpIntCallback : (Int) -> Unit {
    override fun invoke(page: Int) {
        // No-op
    }
}
