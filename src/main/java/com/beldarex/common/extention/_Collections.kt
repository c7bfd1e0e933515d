/*
 * List helpers for last-position checks and second-element lookup.
 */
package com.beldarex.common.extention

fun <T> List<T>.isLast(element: T): Boolean {
    if (this.isEmpty()) return false
    // indexOf uses the first match, so [a, b, a].isLast(a) returns false.
    return this.indexOf(element) == this.size - 1
}

fun <T> List<T>.secondOrNull(): T? {
    if (size < 2) return null
    return this[1]
}
