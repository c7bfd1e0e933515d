/*
 * Horizontal scroll view that reports the final scrollX once a touch-driven scroll has come to
 * rest. onScrollChanged records the time of each scroll step. After the finger lifts,
 * EndScrollTask checks every 100 ms until no scroll has happened for over 100 ms, then calls the
 * listener.
 */
package com.beldarex.presentation.ui.stage.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.HorizontalScrollView

class ListenableHorizontalScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    HorizontalScrollView(context, attrs) {

    private var scrollListener: ScrollListener? = null
    /**
     * -1 means no scroll yet, so a release before any scroll schedules no task.
     */
    private var lastScrollUpdate: Long = -1

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        lastScrollUpdate = System.currentTimeMillis()
        super.onScrollChanged(l, t, oldl, oldt)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (lastScrollUpdate > 0) {
            if (ev.action == MotionEvent.ACTION_UP) {
                // Scheduled on every release after the first scroll, even when this gesture did
                // not scroll.
                postDelayed(EndScrollTask(), 100)
            }
        }
        return super.onTouchEvent(ev)
    }

    fun setScrollListener(listener: ScrollListener) {
        scrollListener = listener
    }

    interface ScrollListener {
        fun onScrollFinished(scrollX: Int)
    }

    inner class EndScrollTask : Runnable {
        override fun run() {
            // Example: last scroll at 1000 ms, check at 1080 gives 80 and reposts; check at 1180
            // gives 180 and reports.
            if (System.currentTimeMillis() - lastScrollUpdate > 100) {
                scrollListener?.onScrollFinished(scrollX)
            } else {
                postDelayed(this, 100)
            }
        }
    }
}
