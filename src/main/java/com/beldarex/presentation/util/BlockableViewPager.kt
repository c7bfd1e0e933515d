/*
 * A ViewPager whose paging can be switched off at runtime. While swipeEnabled is false, both touch
 * hooks return false without calling the parent, so the pager neither intercepts its children's
 * touches nor scrolls.
 */
package com.beldarex.presentation.util

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

class BlockableViewPager(context: Context, attributeSet: AttributeSet?) :
    ViewPager(context, attributeSet) {

    /**
     * Defaults to true, which keeps plain ViewPager behavior; a change takes effect from the next
     * touch event.
     */
    var swipeEnabled: Boolean = true

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return if (swipeEnabled) {
            super.onInterceptTouchEvent(event)
        } else {
            false
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (swipeEnabled) {
            super.onTouchEvent(event)
        } else {
            false
        }
    }
}
