package app.gl

import java.nio.FloatBuffer

/**
 * A shape drawn with OpenGL ES from a buffer of two-dimensional vertex coordinates.
 */
abstract class Shape {

    /** Coordinates per vertex in the buffer (x and y). */
    val coordsPerVertex: Int = 2

    abstract fun getBuffer(): FloatBuffer

    /** Floats per vertex in the buffer. */
    fun getStride(): Int = coordsPerVertex
}
