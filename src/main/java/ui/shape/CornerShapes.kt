package ui.shape

import androidx.compose.ui.unit.dp

/**
 * A set of commonly used shapes for applying rounded [RoundedCornerShape]s.
 */
object CornerShapes {
    /**
     * Fully-rounded shape of [RoundedCornerShape] with 50% radius
     */
    val fiftyPercent = PercentCornerSize(50f).let { corner ->
        RoundedCornerShape(
            topStart = corner,
            topEnd = corner,
            bottomEnd = corner,
            bottomStart = corner
        )
    }

    /**
     * Creates rounded square [RoundedCornerShape] with provided radius in dp
     *
     * @param corner radius of the corner in dp
     */
    fun rounded(corner: kotlin.Float): RoundedCornerShape {
        // One DpCornerSize is shared by all four corners. For example, rounded(8f) gives 8.dp on
        // each corner.
        val cornerSize = DpCornerSize(corner.dp)
        return RoundedCornerShape(cornerSize, cornerSize, cornerSize, cornerSize)
    }
}
