/*
 * Tracks which template page of a ViewPager2 is selected and whether a user swipe caused it.
 * Scroll-state changes set the user flag, and onPageSelected finds the page's view holder.
 * handlePageChanged then shows the previous page's thumbnail again and passes the previous player
 * and the new holder to the helper's listener.
 */
package com.beldarex.engagement.presentation.screens.preview

import androidx.core.view.doOnLayout
import androidx.viewpager2.widget.ViewPager2
import androidx.viewpager2.widget.ViewPager2.SCROLL_STATE_DRAGGING
import androidx.viewpager2.widget.ViewPager2.SCROLL_STATE_IDLE
import androidx.viewpager2.widget.ViewPager2.SCROLL_STATE_SETTLING

class TemplatesPreviewPageChangeCallback(
    private val helper: TemplatesPreviewViewPagerHelper,
) : ViewPager2.OnPageChangeCallback() {
    /**
     * -1 means no page has been reported yet, so there is no previous player to look up.
     */
    private var previousSelectedPage = -1
    internal var isUserInitiated = false

    private var previousState = SCROLL_STATE_IDLE
    private fun handlePageChanged(
        viewHolder: TemplatesPreviewViewHolder?,
        newPosition: Int,
        isUserInitiated: Boolean
    ) {
        // A repeated selection of the same page is ignored, so each page is reported once per
        // change.
        if (previousSelectedPage == newPosition) return
        val holder = viewHolder ?: helper.getViewHolderByPosition(helper.viewPager, newPosition)
        val prevPlayer = if (previousSelectedPage == -1) null else helper.getViewHolderByPosition(helper.viewPager, previousSelectedPage)?.run {
            setThumbnailVisible(true)
            getPlayerView()
        }
        previousSelectedPage = newPosition
        helper.onTemplatesPreviewChanged(
            newPosition,
            prevPlayer,
            holder,
            isUserInitiated
        )
    }

    override fun onPageScrollStateChanged(state: Int) {
        when {
            // A drag that ends in settling counts as a swipe. The flag stays true until settling
            // reaches idle, so selections in between are reported as user-initiated.
            previousState == SCROLL_STATE_DRAGGING && state == SCROLL_STATE_SETTLING -> {
                isUserInitiated = true
            }
            previousState == SCROLL_STATE_SETTLING && state == SCROLL_STATE_IDLE -> isUserInitiated =
                false
        }

        previousState = state
    }

    override fun onPageSelected(newPosition: Int) {
        val holder = helper.getViewHolderByPosition(helper.viewPager, newPosition)
        // The holder is null while the page is not laid out yet. The report then waits for layout
        // and reads the flag at that time.
        if (holder == null) {
            helper.viewPager.doOnLayout { handlePageChanged(null, newPosition, isUserInitiated) }
        } else {
            handlePageChanged(holder, newPosition, isUserInitiated)
        }
    }
}
