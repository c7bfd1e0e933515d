/*
 * Applies a drag delta to a raw position clamped to 0..valueRange, then maps that position
 * linearly into range and reports it through the callback held in onValueChange.
 */
package app.ui.common

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlin.ranges.coerceIn

class SliderDragLambda(
    valueState: MutableState<Float>,
    valueRange: Float,
    onValueChange: State<(Float) -> Unit>,
    range: ClosedFloatingPointRange<Float>) : (Float) -> Unit {
    final val valueState: MutableState<Float>
    final val valueRange: Float
    final val onValueChange: State<(Float) -> Unit>
    final val range: ClosedFloatingPointRange<Float>
    init {
        this.valueState = valueState
        this.valueRange = valueRange
        this.onValueChange = onValueChange
        this.range = range
    }

    override operator fun invoke(delta: Float) {
        val valueState = valueState
        val deltaState = valueState.value + delta;
        val valueRange = valueRange;
        // With valueRange 200, a value of 150 and a delta of 80, the stored value becomes 200, not
        // 230.
        valueState.value = deltaState.coerceIn(0.0f, valueRange)
        val get = onValueChange.value
        val start = range.start
        val end = range.endInclusive
        // Reads the clamped value back, not deltaState.
        val calc = calcFraction(0.0f, valueRange, valueState.value);
        get(calc * end + (1 - calc) * start);
    }
}
