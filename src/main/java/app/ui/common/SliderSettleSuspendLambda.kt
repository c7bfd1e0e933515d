/*
 * Builds a SliderAnimateDragBlock from velocity, maxFraction and begin, runs it as a drag on
 * endValue, then calls end if it is set.
 */
package app.ui.common

import kotlinx.coroutines.CoroutineScope

class SliderSettleSuspendLambda(
    endValue: SliderDragState,
    velocity: Float,
    maxFraction: Float,
    begin : Float,
    end: (() -> Unit)?) : suspend (CoroutineScope) -> Unit {
    final val endValue: SliderDragState
    final val velocity: Float
    final val maxFraction: Float
    final val begin: Float
    final val end: (() -> Unit)?
    init {
        this.endValue = endValue
        this.velocity = velocity
        this.maxFraction = maxFraction
        this.begin = begin
        this.end = end
    }
    override suspend operator fun invoke(scope: CoroutineScope) {
        val velocity = velocity;
        val maxFraction = maxFraction;
        val begin = begin;
        val subject = SliderAnimateDragBlock(velocity, maxFraction, begin);
        // Runs at the default drag priority, so a higher-priority drag on the same state can
        // cancel it and skip end.
        endValue.drag(block = subject);
        val end = end;
        if (end != null) {
            end();
        }
    }
}
