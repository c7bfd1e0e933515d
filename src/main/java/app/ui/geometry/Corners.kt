package app.ui.geometry

/**
 * Radii of the four corners of a rectangle.
 */
data class Corners(
    val topLeft: Float = 0f,
    val topRight: Float = 0f,
    val bottomRight: Float = 0f,
    val bottomLeft: Float = 0f
) {
    // Two equal values (x and y radius) per corner, clockwise from the top left
    fun toFloatArray(): FloatArray = floatArrayOf(
        topLeft,
        topLeft,
        topRight,
        topRight,
        bottomRight,
        bottomRight,
        bottomLeft,
        bottomLeft
    )
}
