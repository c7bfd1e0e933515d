/*
 * A start and end pair of floats compared through compareTo, so NaN equals NaN and 0.0 differs
 * from -0.0, which matches how Float.hashCode treats them.
 */
package com.beldarex.data.dao.entity

class CompositionTimingSafe(
    val start: Float,
    val end: Float
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CompositionTimingSafe) return false
        if (start.compareTo(other.start) != 0) return false
        if (end.compareTo(other.end) != 0) return false
        return true
    }

    override fun hashCode(): Int {
        var result = start.hashCode()
        result = 31 * result + end.hashCode()
        return result
    }

    override fun toString(): String {
        return "CompositionTimingSafe(start=$start, end=$end)"
    }
}
