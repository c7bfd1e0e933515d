/*
 * Sets up a ViewPager2 of template previews. It installs a page transformer that shrinks
 * neighbouring pages and slides them inward, and it registers the page-change callback that
 * forwards selections to onTemplatesPreviewChanged. The constructor attaches both, and release
 * detaches them.
 */
package com.beldarex.engagement.presentation.screens.preview

import android.annotation.SuppressLint
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.beldarex.templates.R
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.material.internal.ViewUtils
import kotlin.math.abs

class TemplatesPreviewViewPagerHelper(
    internal val viewPager: ViewPager2,
    internal val onTemplatesPreviewChanged: (position: Int, prevPlayer: PlayerView?, holder: TemplatesPreviewViewHolder?, isUserInitiated: Boolean) -> Unit,
) {
    private val onPageChangeCallback = TemplatesPreviewPageChangeCallback(this)

    init {
        viewPager.setPageTransformer { page, position -> transformPage(page, position) }
        viewPager.registerOnPageChangeCallback(onPageChangeCallback)
    }

    internal fun getViewHolderByPosition(viewPager: ViewPager2, position: Int): TemplatesPreviewViewHolder? {
        // The first child of ViewPager2 is its internal RecyclerView. Pages that are not currently
        // attached give a null holder.
        val recyclerChild = viewPager.getChildAt(0) as RecyclerView
        return recyclerChild.findViewHolderForAdapterPosition(position) as? TemplatesPreviewViewHolder
    }

    // Shrinks neighbouring pages so their player fits a 16:9 frame and pulls them towards the current page.
    @SuppressLint("RestrictedApi")
    private fun transformPage(page: View, position: Float) {
        // Only the current page and the pages up to one page away are transformed.
        if (abs(position) > 1) return
        val pagePadding = ViewUtils.dpToPx(page.context, 40)
        val offsetBetweenPages = ViewUtils.dpToPx(page.context, 4)

        val pageWidth = page.measuredWidth
        val container = page.findViewById<View>(R.id.player_container)
        val playerContainerWidth = container.measuredWidth
        val playerContainerHeight = container.measuredHeight
        val aspectRatio = 16f / 9f
        val parentHeight = playerContainerHeight.toFloat()
        val targetHeight = (pageWidth - pagePadding) / aspectRatio
        val targetScale = (targetHeight / parentHeight)
        val fraction = abs(position)
        // Scale goes from 1 at the centre to targetScale one page away. For example, pageWidth
        // 1000, padding 100 and container height 1012.5 give targetHeight 506.25 and targetScale
        // 0.5, so position 0.5 gives scale 0.75.
        val scale = 1f - fraction * (1f - targetScale)

        val scaledPlayerContainerWidth = playerContainerWidth * scale
        val offset = pageWidth - scaledPlayerContainerWidth
        val maxOffset = offset / 2 + offsetBetweenPages
        // Continuing the example, a container width of 900 scales to 675, so offset is 325 and
        // maxOffset is 172.5 with a 10 px gap. Position 0.5 then moves the page 86.25 px towards
        // the centre.
        page.translationX = -(position * maxOffset)

        page.scaleY = scale
        page.scaleX = scale
    }

    fun onPlayerStateChanged(playbackState: Int) {
        // Only the current page's holder is rebound. If that holder is not attached, nothing
        // happens.
        getViewHolderByPosition(viewPager, viewPager.currentItem)?.bind(playbackState)
    }

    fun release() {
        viewPager.unregisterOnPageChangeCallback(onPageChangeCallback)
        viewPager.setPageTransformer(null)
    }
}
