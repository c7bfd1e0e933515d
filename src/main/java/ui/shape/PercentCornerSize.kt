package ui.shape

import androidx.compose.ui.unit.Density

/**
 * [CornerSize] which returns the size as a percentage of the [Shape]'s size
 * in the range of [0, 100].
 *
 * @property percent the percentage of the [Shape]'s size to size the corners.
 */
class PercentCornerSize(
    val percent: Float
) : CornerSize {

    init {
        // Both 0 and 100 are accepted; anything outside throws when constructed.
        if (percent < 0 || percent > 100) {
            throw IllegalArgumentException("The percent should be in the range of [0, 100]")
        }
    }

    override fun toPx(shapeSize: Long, density: Density): Float {
        // The corner is a fraction of the value computed from shapeSize. For example, percent 50
        // multiplies it by 0.5.
        return percent / 100f * h2.f_2.c(shapeSize)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PercentCornerSize) return false

        if (percent != other.percent) return false

        return true
    }

    override fun hashCode(): Int {
        return percent.hashCode()
    }

    override fun toString(): String = "CornerSize(size = $percent%)"
}
