/*
 * Lays out content rotated by angle, sizing itself from the incoming maximum bounds, which are
 * kept or swapped depending on angle. Each child is measured at exactly that size and placed at
 * the origin, and the modifier draws the rotation.
 */
package app.ui.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.unit.Constraints

@Composable
fun RotatedLayout(
    angle: Float,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit) {
    Layout(
        content = content,
        modifier = modifier.rotate(angle)
    ) { measurables, constraints ->
        // Angles close to upright keep the incoming bounds, sideways angles swap width and height
        val width: Int
        val height: Int
        // Only 0..360 is tested, so -10 or 400 falls through to the swapped branch.
        if (angle in 0.0f..45.0f || angle in 315.0f..360.0f || angle in 135.0f..225.0f) {
            width = constraints.maxWidth
            height = constraints.maxHeight
        } else {
            width = constraints.maxHeight
            height = constraints.maxWidth
        }
        val placeables = measurables.map { it.measure(Constraints.fixed(width, height)) }
        layout(width, height) {
            for (placeable in placeables) {
                placeable.place(0, 0)
            }
        }
    }
}
