/*
 * Holds the four crop fractions and compares them as exact float values, so it can act as an
 * equality and hash key.
 */
package com.beldarex.data

class Params(
    val x: Float,
    val y: Float,
    val width: Float,
    val height: Float
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Params) return false
        // compareTo uses a total order, so NaN matches NaN and 0.0 differs from -0.0, in line with
        // the toBits hash.
        return x.compareTo(other.x) == 0 && y.compareTo(other.y) == 0 &&
            width.compareTo(other.width) == 0 && height.compareTo(other.height) == 0
    }

    override fun hashCode(): Int {
        var result = x.toBits()
        result = result * 31 + y.toBits()
        result = result * 31 + width.toBits()
        result = result * 31 + height.toBits()
        return result
    }

    override fun toString(): String {
        return "Params(x=$x, y=$y, width=$width, height=$height)"
    }
}
