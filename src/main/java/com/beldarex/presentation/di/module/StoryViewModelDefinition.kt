package com.beldarex.presentation.di.module

import com.beldarex.domain.analytics.AnalyticsTracker
import com.beldarex.domain.interactions.AutoDurationShowDetailsManager
import com.beldarex.domain.interactions.PurchaseInteraction
import com.beldarex.domain.repository.CreationFlowRepository
import com.beldarex.domain.repository.StoryRepository
import com.beldarex.presentation.ui.creation.viewmodel.StoryViewModel
import injection.Scope
import parameters.ParametersHolder

/**
 * Builds StoryViewModel from the story and creation-flow repositories, purchase interaction,
 * analytics tracker and auto-duration details manager; keep this order in step with the
 * constructor.
 */
internal object StoryViewModelDefinition : Function2<Scope, ParametersHolder, StoryViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): StoryViewModel = StoryViewModel(
        scope.get(null, StoryRepository::class, null),
        scope.get(null, CreationFlowRepository::class, null),
        scope.get(null, PurchaseInteraction::class, null),
        scope.get(null, AnalyticsTracker::class, null),
        scope.get(null, AutoDurationShowDetailsManager::class, null)
    )
}
