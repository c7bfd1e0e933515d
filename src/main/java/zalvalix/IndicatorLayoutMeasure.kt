/*
 * Places a sliding indicator behind a row of equal-width segments, shifted sideways by an animated
 * page index.
 */
package zalvalix

import androidx.compose.runtime.State
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.IntOffset

class IndicatorLayoutMeasure<T>(
    private val placeable: Placeable,
    private val items: List<T>,
    private val indicatorPlaceable: Placeable,
    private val fraction: State<Float>
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        // Width of one segment. An empty items list makes this integer division throw.
        val placeableWidth = placeable.width / items.size

        // For example, a row 600 wide with 3 items gives 200, and an animated value of 1.5 gives
        // an offset of 300.
        val pageOffset = (fraction.value * placeableWidth).toInt()

        with(scope) {
            indicatorPlaceable.place(
                pageOffset,
                0
            )
            // Placed after the indicator so the segments draw over it.
            placeable.place(IntOffset.Zero)
        }
    }
}
