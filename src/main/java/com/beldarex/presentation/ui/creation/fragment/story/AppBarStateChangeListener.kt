/*
 * Turns AppBarLayout offset callbacks into three states and calls onStateChanged only on a change
 * of state, not on every offset: offset 0 is EXPANDED, an absolute offset of at least
 * totalScrollRange is COLLAPSED, and anything between is IDLE.
 */
package com.beldarex.presentation.ui.creation.fragment.story

import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

abstract class AppBarStateChangeListener : AppBarLayout.OnOffsetChangedListener {
    enum class State {
        EXPANDED, COLLAPSED, IDLE
    }

    /**
     * Starts as IDLE, so a first callback in mid-scroll reports nothing, while a first callback at
     * offset 0 reports EXPANDED.
     */
    private var mCurrentState = State.IDLE

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        when {
            verticalOffset == 0 -> {
                if (mCurrentState != State.EXPANDED) onStateChanged(appBarLayout, State.EXPANDED)
                mCurrentState = State.EXPANDED
            }
            // The offset goes negative as the bar scrolls up, hence abs: with a range of 300, -300
            // gives COLLAPSED and -150 gives IDLE.
            abs(verticalOffset) >= appBarLayout.totalScrollRange -> {
                if (mCurrentState != State.COLLAPSED) onStateChanged(
                    appBarLayout,
                    State.COLLAPSED
                )
                mCurrentState = State.COLLAPSED
            }
            else -> {
                if (mCurrentState != State.IDLE) onStateChanged(appBarLayout, State.IDLE)
                mCurrentState = State.IDLE
            }
        }
    }

    abstract fun onStateChanged(appBarLayout: AppBarLayout, state: State)
}
