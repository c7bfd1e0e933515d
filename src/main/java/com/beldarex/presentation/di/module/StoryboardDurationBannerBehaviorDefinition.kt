/*
 * Returns a new StoryboardDurationBannerBehaviorImpl, which takes no dependencies, whenever Koin
 * resolves StoryboardDurationBannerBehavior. Its factory registration gives each consumer, such as
 * StoryboardViewModel, its own instance.
 */
package com.beldarex.presentation.di.module

import com.beldarex.presentation.ui.storyboard.StoryboardDurationBannerBehavior
import com.beldarex.presentation.ui.storyboard.StoryboardDurationBannerBehaviorImpl
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object StoryboardDurationBannerBehaviorDefinition : (Scope, ParametersHolder) -> StoryboardDurationBannerBehavior {

    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): StoryboardDurationBannerBehavior {
        return StoryboardDurationBannerBehaviorImpl()
    }
}
