package com.beldarex.presentation.ui.storyboard

/**
 * Decides whether the storyboard duration banner and labels are shown
 */
interface StoryboardDurationBannerBehavior {
    /**
     * Whether the duration banner should be shown
     */
    fun shouldShowDurationBanner(): Boolean

    /**
     * Whether the duration label should be shown
     */
    fun shouldShowDurationLabel(): Boolean
}
