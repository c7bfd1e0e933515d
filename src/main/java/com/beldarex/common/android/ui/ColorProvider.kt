/*
 * Abstracts turning a color resource id into a color value.
 */
package com.beldarex.common.android.ui

interface ColorProvider {
    fun getColor(resColor: Int): Int
}
