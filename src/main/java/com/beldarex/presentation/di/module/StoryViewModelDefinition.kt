/*
 * Assembles the story view model from the story and creation flow repositories, the purchase
 * interaction, the analytics tracker and the auto-duration details manager, each resolved by type
 * from the Koin scope.
 */
package com.beldarex.presentation.di.module

import com.beldarex.domain.analytics.AnalyticsTracker
import com.beldarex.domain.interactions.AutoDurationShowDetailsManager
import com.beldarex.domain.interactions.PurchaseInteraction
import com.beldarex.domain.repository.CreationFlowRepository
import com.beldarex.domain.repository.StoryRepository
import com.beldarex.presentation.ui.creation.viewmodel.StoryViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object StoryViewModelDefinition : Function2<Scope, ParametersHolder, StoryViewModel> {
    /**
     * Arguments are positional and must keep the constructor's order. Call-site parameters are
     * ignored, so no per-screen values reach the view model through this definition.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): StoryViewModel = StoryViewModel(
        scope.get<StoryRepository>(),
        scope.get<CreationFlowRepository>(),
        scope.get<PurchaseInteraction>(),
        scope.get<AnalyticsTracker>(),
        scope.get<AutoDurationShowDetailsManager>()
    )
}
