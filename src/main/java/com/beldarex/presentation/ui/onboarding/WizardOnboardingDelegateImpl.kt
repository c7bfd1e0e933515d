/*
 * Picks the onboarding media from the feature manager's group: group 1 gets the bundled video with
 * the injected player manager, group 2 the bundled image, and any other value gets no content.
 * Both getters read the group again on every access, so nothing is cached.
 */
package com.beldarex.presentation.ui.onboarding

import com.beldarex.domain.interactions.WizardOnboardingFeatureManager
import com.beldarex.presentation.ui.base.ExoPlayerManager

class WizardOnboardingDelegateImpl(
    private val featureManager: WizardOnboardingFeatureManager,
    private val exoPlayerManager: ExoPlayerManager
) :
    WizardOnboardingDelegate {

    override val content: WizardOnboardingContent
        get() = when (featureManager.group) {
            1 -> WizardOnboardingContent.VideoContent(onboardingVideo, exoPlayerManager)
            2 -> WizardOnboardingContent.ImageContent(onboardingImage)
            else -> WizardOnboardingContent.NoContent
        }
    /**
     * True exactly when content is not NoContent, because both getters test the same two group
     * values.
     */
    override val enabled: Boolean
        get() = featureManager.group == 2 || featureManager.group == 1

    companion object {

        private const val onboardingImage = "file:///android_asset/image/wizard_onboarding.png"
        private const val onboardingVideo = "asset:///video/onboarding.mp4"
    }
}
