/*
 * Holds shared sizes converted from dp to pixels once, when the object is first used.
 */
package com.beldarex.common.android.util

object CommonDimensions {
    val teamAvatarSizePixel = 44f.dpToPixelFloat()
}
