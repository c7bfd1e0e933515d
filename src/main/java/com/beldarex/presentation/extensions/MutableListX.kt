/*
 * Replaces the first element equal to currentItem; no match leaves the list unchanged.
 */
package com.beldarex.presentation.extensions

fun <T> MutableList<T>.findAndUpdate(currentItem: T, newItem: T) {
    val index = indexOfFirst {
        currentItem == it
    }.takeIf { it != -1 }

    index?.let {
        this[it] = newItem
    }
}
