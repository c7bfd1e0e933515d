/*
 * Named color swatch with a sort position; equality requires the name, the color string and the
 * order to all match.
 */
package com.beldarex.data.dao.entity

class ColorCrayonSafe(
    val name: String,
    val color: String,
    val order: Int
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ColorCrayonSafe) return false
        if (name != other.name) return false
        if (color != other.color) return false
        if (order != other.order) return false
        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + color.hashCode()
        // The order is added as-is; for example, a name hash of 1 and a color hash of 2 give
        // 31*1+2 = 33, then 31*33+5 = 1028 for order 5.
        result = 31 * result + order
        return result
    }

    override fun toString(): String {
        return "ColorCrayonSafe(name=$name, color=$color, order=$order)"
    }
}
