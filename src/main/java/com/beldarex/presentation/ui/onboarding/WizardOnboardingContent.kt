/*
 * Describes what media the onboarding sheet shows: a video with its player manager, an image URL,
 * or nothing.
 */
package com.beldarex.presentation.ui.onboarding

import com.beldarex.presentation.ui.base.ExoPlayerManager

sealed class WizardOnboardingContent {

    data class VideoContent(val url: String, val exoPlayerManager: ExoPlayerManager) : WizardOnboardingContent()
    data class ImageContent(val url: String) : WizardOnboardingContent()
    object NoContent : WizardOnboardingContent()
}
