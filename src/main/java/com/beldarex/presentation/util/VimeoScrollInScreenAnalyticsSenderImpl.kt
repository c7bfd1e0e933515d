/*
 * Sends a vimeo.scroll_in_screen analytics event with the screen name, whether the end was
 * reached, and the vsid. Only three fragment types map to a screen name, and any other fragment
 * sends nothing.
 */
package com.beldarex.presentation.util

import androidx.fragment.app.Fragment
import com.beldarex.domain.analytics.AnalyticsTracker
import com.beldarex.presentation.ui.gallery.view.fragment.BaseGalleryFragment
import com.beldarex.presentation.ui.music.view.fragment.MusicListFragment
import com.beldarex.presentation.ui.style.view.StyleCategoryFragment

class VimeoScrollInScreenAnalyticsSenderImpl(private val analyticsTracker: AnalyticsTracker) :
    ScrollInScreenAnalyticsSender {

    /**
     * Checks run in order, so a fragment matching more than one type gets the first matching name.
     */
    private fun retrieveScreenNameBy(target: Fragment): String? = when {
        target is StyleCategoryFragment -> "theme_screen"
        target is MusicListFragment -> "music_screen"
        target is BaseGalleryFragment -> "media_screen"
        else -> null
    }

    override fun sendEvent(targetFragment: Fragment, isEndOfScreenReached: Boolean, vsid: String?) {
        val screenName = retrieveScreenNameBy(targetFragment) ?: return
        // vsid may be null and goes into the payload unchanged.
        val payload = hashMapOf(
            "screen_name" to screenName,
            "reached_end_of_screen" to isEndOfScreenReached,
            "vsid" to vsid
        )

        analyticsTracker.sendEvent("vimeo.scroll_in_screen", payload)
    }
}
