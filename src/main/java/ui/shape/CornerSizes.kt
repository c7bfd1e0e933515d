package ui.shape

import androidx.compose.ui.unit.Density

/**
 * A set of commonly used sizes for applying to [Shape]s.
 */
object CornerSizes {

    /**
     * This will make the corner have zero size, which is the same as specifying `0.dp`.
     */
    val zero: CornerSize = ZeroCornerSize

    object ZeroCornerSize : CornerSize {
        /**
         * Always 0 whatever the shape size or density. Being an object, reference equality is
         * enough.
         */
        override fun toPx(shapeSize: Long, density: Density) = 0f

        override fun toString(): String = "ZeroCornerSize"
    }
}
