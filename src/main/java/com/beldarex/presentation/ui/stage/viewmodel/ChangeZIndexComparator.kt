/*
 * Orders stickers by zindex in ascending order, so a sticker at 1 sorts before one at 3.
 */
package com.beldarex.presentation.ui.stage.viewmodel

import kotlin.comparisons.compareValues

internal class ChangeZIndexComparator<T: StickerUIModel> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues(o1.zindex, o2.zindex)
    }
}
