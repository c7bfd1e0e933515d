package com.beldarex.presentation.ui.storyboard

/**
 * Always shows both the duration banner and the duration label
 */
class StoryboardDurationBannerBehaviorImpl : StoryboardDurationBannerBehavior {

    /**
     * Both flags are constant, so callers never hide the banner or label through this
     * implementation.
     */
    override fun shouldShowDurationBanner(): Boolean = true

    override fun shouldShowDurationLabel(): Boolean = true
}
