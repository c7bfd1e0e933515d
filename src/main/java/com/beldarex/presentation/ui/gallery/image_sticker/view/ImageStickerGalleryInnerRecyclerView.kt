/*
 * A sticker strip that switches between a single-row horizontal list and a three-row horizontal
 * grid, and decides when its parent may take over a touch gesture. setExpanded stores the flag and
 * swaps the layout manager to match. onInterceptTouchEvent reads the same flag. On each down event
 * it stops the parent from intercepting. On move it hands the gesture back once the finger passes
 * the slop.
 */
package com.beldarex.presentation.ui.gallery.image_sticker.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.presentation.ui.base.view.dimenToPx
import kotlin.math.abs

@SuppressLint("ClickableViewAccessibility")
internal class ImageStickerGalleryInnerRecyclerView(
    context: Context,
    attrs: AttributeSet?
) : RecyclerView(context, attrs) {

    /**
     * Distance in pixels, converted from 4 by dimenToPx, that a finger must travel before the
     * gesture is returned to the parent.
     */
    private val touchSlop = resources.dimenToPx(4)

    private val collapseLayoutManager =
        LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

    private val expandLayoutManager =
        GridLayoutManager(context, 3, GridLayoutManager.HORIZONTAL, false)

    private var isExpanded: Boolean = false

    private var initialTouchX = 0
    private var initialTouchY = 0

    init {
        // Outside edit mode no layout manager is set here, so setExpanded must be called before
        // the list can lay out items; StickersViewHolder.bind does this.
        if (isInEditMode) {
            setExpanded(value = false)
        }
    }

    private fun onExpandStateChanged(isExpanded: Boolean) {
        layoutManager = if (isExpanded) {
            expandLayoutManager
        } else {
            collapseLayoutManager
        }
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        when (event.action and event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                parent.requestDisallowInterceptTouchEvent(true)
                // Adding 0.5 before truncating rounds a positive coordinate to the nearest pixel,
                // e.g. 10.6 becomes 11.
                initialTouchX = (event.x + 0.5f).toInt()
                initialTouchY = (event.y + 0.5f).toInt()
            }
            MotionEvent.ACTION_MOVE -> {
                // Give the gesture back to the parent once it moves beyond the touch slop
                val isOutOfTouchSlop = if (isExpanded) {
                    // When expanded, only vertical travel counts, so horizontal scrolling of the
                    // grid stays here; e.g. down at y=100 and a move to y=105 gives 5 > 4 and
                    // releases the gesture.
                    abs((event.y + 0.5f).toInt() - initialTouchY) > touchSlop
                } else {
                    abs((event.x + 0.5f).toInt() - initialTouchX) > touchSlop ||
                        abs((event.y + 0.5f).toInt() - initialTouchY) > touchSlop
                }
                if (isOutOfTouchSlop) {
                    parent.requestDisallowInterceptTouchEvent(false)
                }
            }
        }
        // The parent decision above only allows or blocks the parent; RecyclerView's own logic
        // still decides whether this view starts scrolling.
        return super.onInterceptTouchEvent(event)
    }

    fun setExpanded(value: Boolean) {
        this.isExpanded = value
        onExpandStateChanged(value)
    }
}
