/*
 * A ViewPager that ignores touch input unless swipeEnabled is set, so by default users cannot
 * swipe between pages; when enabled, both touch hooks defer to ViewPager.
 */
package com.valrebex.create.presentation.main.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class NonSwipeableViewPager(
    context: Context,
    attrs: AttributeSet?
) : ViewPager(context, attrs) {

    var swipeEnabled: Boolean = false

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        if (swipeEnabled) {
            return super.onInterceptTouchEvent(event)
        }
        // Returning false leaves the event to the child views, so controls inside pages still
        // receive touches.
        return false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (swipeEnabled) {
            super.onTouchEvent(event)
        } else {
            false
        }
    }

}
