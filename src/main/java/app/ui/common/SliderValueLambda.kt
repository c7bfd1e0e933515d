package app.ui.common

import androidx.compose.runtime.MutableState

class SliderValueLambda(range: ClosedFloatingPointRange<Float>, durability: (Float) -> Float, value: Float, valueState: MutableState<Float>) : () -> Unit {
    final val range: ClosedFloatingPointRange<Float>
    final val durability: (Float) -> Float
    final val value: Float
    final val valueState: MutableState<Float>
    init {
        this.range = range
        this.durability = durability
        this.value = value
        this.valueState = valueState
    }
    /**
     * For a range of 0 to 100 the step is 0.1, so a computed value of 50.05 against a stored 50 is
     * dropped.
     */
    override fun invoke() {
       // Only write the state back when it is off by more than a thousandth of the range
       val step = (range.endInclusive - range.start) / 1000;
       val currentValue = durability(value);
       val current = Math.abs(currentValue - valueState.value)
       if (current > step) {
           valueState.value = currentValue;
       }
    }
}
