/*
 * Resolves color resource ids to color values through the supplied Android context.
 */
package com.beldarex.common.android.ui

import android.content.Context

class ColorProviderImpl(private val context: Context) : ColorProvider {
    override fun getColor(resColor: Int): Int {
        return context.getColor(resColor)
    }
}
