package vector

/**
 * A two-dimensional vector.
 */
data class Vector2(val x: Float, val y: Float)
