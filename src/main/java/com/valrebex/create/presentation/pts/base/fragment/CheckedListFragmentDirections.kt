/*
 * Exposes the single navigation action from the checked-list screen, which wraps a video and its
 * analytics origin in NavToVideoSettingsDirections; the private constructor leaves the companion
 * function as the only entry point.
 */
package com.valrebex.create.presentation.pts.base.fragment

import com.valrebex.create.event.AnalyticsOrigin
import com.valrebex.create.framework.domain.model.Video
import app.navigation.NavToVideoSettingsDirections
import androidx.navigation.NavDirections

/**
 * Directions for [CheckedListFragment].
 */
class CheckedListFragmentDirections private constructor() {
    companion object {
        fun actionNavToVideoSettingsFragment(
            video: Video,
            origin: AnalyticsOrigin
        ): NavDirections = NavToVideoSettingsDirections(video, origin)
    }
}
