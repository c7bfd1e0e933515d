/*
 * Implements DraggableState by forwarding each raw delta to onChange and running drag blocks under
 * a MutatorMutex with dragListener as their DragScope, setting isDragging for as long as the block
 * runs.
 */
package app.ui.common

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.MutatorMutex
import androidx.compose.foundation.gestures.DragScope
import androidx.compose.foundation.gestures.DraggableState
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.coroutineScope

class SliderDragState(onChange: (Float) -> Unit) : DraggableState {
    val onDelta = onChange
    val isDragging = mutableStateOf(false)
    val dragListener = SliderValueListener(this)
    val dragMutex = MutatorMutex()

    override suspend fun drag(dragPriority: MutatePriority, block: suspend DragScope.() -> Unit) {
        coroutineScope {
            isDragging.value = true
            // A higher-priority drag cancels one running at lower priority instead of interleaving
            // with it.
            dragMutex.mutateWith(dragListener, dragPriority, block)
            isDragging.value = false
        }
    }

    override fun dispatchRawDelta(delta: Float) {
        onDelta(delta)
    }
}
