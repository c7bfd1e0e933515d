package app.ui.common

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.TweenSpec
import androidx.compose.foundation.gestures.DragScope

/**
 * Animates a drag from begin to target, starting at the given velocity, dragging by each step's
 * change.
 */
class SliderAnimateDragBlock(
    private val velocity: Float,
    private val target: Float,
    private val begin: Float,
) : suspend (DragScope) -> Unit {
    override suspend fun invoke(scope: DragScope) {
        var latestValue = begin
        Animatable(begin).animateTo(target, TweenSpec(durationMillis = 100), velocity) {
            scope.dragBy(value - latestValue)
            latestValue = value
        }
    }
}
