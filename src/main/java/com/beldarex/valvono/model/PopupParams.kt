/*
 * Bundles popup settings: an animation style resource, plus outside-touch and focus flags.
 */
package com.beldarex.valvono.model

import com.beldarex.valvono.R

data class PopupParams(
    val animationStyle: Int = R.style.Theme_AppCompat_Dialog,
    val isOutsideTouchable: Boolean = true,
    val isFocusable: Boolean = true
)
