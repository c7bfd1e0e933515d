/*
 * Chooses which picture link in a nullable collection to load for a display width, returning null
 * when there are no sizes.
 */
package com.beldarex.common.android.extension

import com.valrebex.networking2.Picture
import com.valrebex.networking2.PictureCollection

internal fun PictureCollection?.pictureUriForWidth(width: Float): String? {
    return this?.sizes?.takeIf { it.isNotEmpty() }?.let { sizes ->
        sizes.fold(sizes.last()) { matchPicture: Picture, nextPicture: Picture ->
            val diff = (matchPicture.width ?: 0).let { if (it >= width) it - width else Float.MAX_VALUE }
            val nextWidth = (nextPicture.width ?: 0).toFloat()
            // Keeps the narrowest picture at least as wide as the target, else the last one;
            // widths 100, 300, 640 with target 250 give 300.
            if (nextWidth >= width && (nextWidth - width) < diff) {
                nextPicture
            } else {
                matchPicture
            }
        }
    }?.link
}
