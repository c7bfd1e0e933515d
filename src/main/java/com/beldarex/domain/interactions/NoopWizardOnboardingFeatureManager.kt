/*
 * Provides a stateless singleton implementation whose group is always -1.
 */
package com.beldarex.domain.interactions

object NoopWizardOnboardingFeatureManager : WizardOnboardingFeatureManager {
    override val group: Int
        get() = -1
}
