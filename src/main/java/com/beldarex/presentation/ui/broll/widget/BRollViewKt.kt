/*
 * Rect helpers measuring views in parent coordinates including translation, plus the tag setter
 * that item lookups depend on.
 */
package com.beldarex.presentation.ui.broll.widget

import android.graphics.Rect
import android.view.View
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.broll.BRollItem

/**
 * Rect.contains excludes the right and bottom edges, so corners lying only on those edges don't
 * count.
 */
internal fun Rect.containsSide(rect: Rect) =
    contains(rect.left, rect.top) ||
            contains(rect.right, rect.top) ||
            contains(rect.left, rect.bottom) ||
            contains(rect.right, rect.bottom)

/**
 * Uses x and y, which include translation, so a dragged view's rect follows it; fractions are
 * truncated.
 */
internal fun Rect.fill(view: View) = set(
    view.x.toInt(),
    view.y.toInt(),
    view.width + view.x.toInt(),
    view.height + view.y.toInt()
)

internal fun Rect.union(view: View) = union(
    view.x.toInt(),
    view.y.toInt(),
    view.width + view.x.toInt(),
    view.height + view.y.toInt()
)

/**
 * Stores the item that the view now shows, for the list's lookups by tag.
 */
internal fun BRollItemView.updateItemState(item: BRollItem) = setTag(R.id.bRollBaseViewItem, item)
