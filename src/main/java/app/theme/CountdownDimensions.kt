package app.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Sizes of the capture countdown, the record button and the missing-permission screen.
 */
class CountdownDimensions(
    val buttonTextSize: TextUnit = 16.sp,
    val buttonHorizontalPadding: Dp = 24.dp,
    val buttonVerticalPadding: Dp = 12.dp,
) {
    /** Size of the countdown number. */
    fun textSize(): TextUnit = 48.sp

    /** Radius of the circle behind the countdown number. */
    fun circleRadius(): Dp = 40.dp

    /** Width of the record button's ring while idle, and its smallest width while recording. */
    fun minSize(): Dp = 4.dp

    /** Largest width of the record button's ring while recording. */
    fun maxSize(): Dp = 8.dp

    /** Diameter of the record button's ring while idle. */
    fun startSize(): Dp = 60.dp

    /** Side of the square that the record button is drawn in, and the ring's diameter while recording. */
    fun outerSize(): Dp = 72.dp

    /** Radius of the record button's filled circle. */
    fun dotSize(): Dp = 26.dp

    /** Side of the stop square shown while recording. */
    fun strokeWidth(): Dp = 24.dp

    /** Radius of the inner circle shown while idle. */
    fun innerRadius(): Dp = 22.dp

    /** Corner radius of the stop square. */
    fun cornerRadius(): Dp = 4.dp
}
