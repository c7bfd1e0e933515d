/*
 * Defines the contract exposing an integer group for wizard onboarding.
 */
package com.beldarex.domain.interactions

interface WizardOnboardingFeatureManager {
    val group: Int
}
