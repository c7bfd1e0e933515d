package app.core

import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class TargetPositionScroller(
    recyclerView: RecyclerView,
    position: Int,
    private var pendingPosition: Int,
    firstPosition: Int
) : LinearSmoothScroller(recyclerView.context) {
    init {
        // The scroll target stays the requested position; the pending position only serves as a
        // one-time jump on the first seek step.
        targetPosition = position
        // Without a known first position, the adapter position of the first attached child is
        // used.
        val actualFirstPosition =
            if (firstPosition == RecyclerView.NO_POSITION) recyclerView.getChildAdapterPosition(
                recyclerView.getChildAt(0)
            ) else {
                firstPosition
            }
        // When the first visible item is at or before the pending position, no jump is needed and
        // the default smooth scroll runs.
        if (actualFirstPosition <= pendingPosition) {
            // set it to NO_POSITION, the onSeekTargetStep is then
            // going to the linearSmoothScroller default behavior
            pendingPosition = RecyclerView.NO_POSITION
        }
    }

    override fun onSeekTargetStep(dx: Int, dy: Int, state: RecyclerView.State, action: RecyclerView.SmoothScroller.Action) {
        // Position zero is never jumped to, so it also falls through to the default behaviour.
        if (pendingPosition > 0) {
            // We override the pending next position that we store to get it on the first
            // onSeekTargetStep call and set again the NO_VALUE. so on the next onSeekTargetStep
            // it will use the default linearSmoothScroller value
            action.jumpTo(pendingPosition)
            pendingPosition = RecyclerView.NO_POSITION
        } else {
            super.onSeekTargetStep(dx, dy, state, action)
        }
    }
}
