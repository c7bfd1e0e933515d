/*
 * Exposes the onboarding media to show and whether onboarding is turned on.
 */
package com.beldarex.presentation.ui.onboarding

interface WizardOnboardingDelegate {

    val content: WizardOnboardingContent
    val enabled: Boolean
}
