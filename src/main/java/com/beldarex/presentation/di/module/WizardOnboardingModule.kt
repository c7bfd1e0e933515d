/*
 * Registers wizard onboarding dependencies with Koin: a view model built from the delegate,
 * preferences and event sender, plus two singletons.
 */
package com.beldarex.presentation.di.module

import com.beldarex.analytics.EventSender
import com.beldarex.data.preferences.CorePreferencesManager
import com.beldarex.domain.interactions.NoopWizardOnboardingFeatureManager
import com.beldarex.domain.interactions.WizardOnboardingFeatureManager
import com.beldarex.presentation.ui.onboarding.WizardOnboardingDelegate
import com.beldarex.presentation.ui.onboarding.WizardOnboardingDelegateImpl
import com.beldarex.presentation.ui.onboarding.viewmodel.WizardOnboardingViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

internal val wizardOnboardingModule = module {
    viewModel {
        WizardOnboardingViewModel(get<WizardOnboardingDelegate>(), get<CorePreferencesManager>(), get<EventSender>())
    }

    // Koin infers both constructor arguments from the parameter types of the implementation.
    single<WizardOnboardingDelegate> { WizardOnboardingDelegateImpl(get(), get()) }

    // Binds the no-op object, so injected managers report group -1.
    single<WizardOnboardingFeatureManager> { NoopWizardOnboardingFeatureManager }
}
