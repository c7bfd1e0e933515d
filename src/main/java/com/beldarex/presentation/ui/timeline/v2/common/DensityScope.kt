/*
 * Wraps Resources so DimensionUtils conversions can run without a View.
 */
package com.beldarex.presentation.ui.timeline.v2.common

import android.content.res.Resources

@JvmInline
value class DensityScope(private val res: Resources) : DimensionUtils {
    override fun getResources(): Resources = res
}
