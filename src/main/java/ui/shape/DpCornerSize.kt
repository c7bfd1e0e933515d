/*
 * A corner size fixed in Dp. It converts to pixels using the given density, ignores the shape
 * size, and compares equal by its Dp value.
 */
package ui.shape

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

/**
 * [CornerSize] which returns the size in [Dp] converted to pixels
 */
class DpCornerSize(val size: Dp) : CornerSize {
    /**
     * For example, 8.dp at density 2 gives 16f, whatever the shape size.
     */
    override fun toPx(shapeSize: Long, density: Density): Float = with(density) { size.toPx() }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DpCornerSize) return false

        if (size != other.size) return false

        return true
    }

    override fun hashCode(): Int {
        return size.hashCode()
    }

    override fun toString(): String = "CornerSize(size = ${size.value}.dp)"
}
