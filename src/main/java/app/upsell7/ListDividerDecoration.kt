/*
 * RecyclerView decoration that draws a divider under each attached child except the last. Each
 * divider spans the list width inside its horizontal padding. It is skipped wherever the predicate
 * returns true for the child index. Without a divider argument, the theme's list divider is used.
 */
package app.upsell7

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView

class ListDividerDecoration(
    context: Context,
    divider: Drawable?,
    private val ignoreDivider: (Int) -> Boolean
) : RecyclerView.ItemDecoration() {

    private val divider: Drawable? = divider
        ?: context.obtainStyledAttributes(intArrayOf(android.R.attr.listDivider)).let {
            // The typed array is recycled right after reading, so the drawable is taken out first.
            val drawable = it.getDrawable(0)
            it.recycle()
            drawable
        }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight

        // The last child gets no divider
        (0..(parent.childCount - 2)).forEach {
            // The index is the child's position among attached views, not its adapter position.
            // With 4 children the loop covers indices 0 to 2, and with 0 or 1 it covers none.
            if (ignoreDivider(it)) return@forEach

            val child = parent.getChildAt(it)

            (child.layoutParams as RecyclerView.LayoutParams).let { params ->
                val top = child.bottom + params.bottomMargin
                // With no divider the height is 0 and nothing is drawn.
                val bottom = top + (divider?.intrinsicHeight ?: 0)

                divider?.setBounds(left, top, right, bottom)
                divider?.draw(canvas)
            }
        }
    }
}
