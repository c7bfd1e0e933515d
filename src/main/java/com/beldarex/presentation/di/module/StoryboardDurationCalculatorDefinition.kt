package com.beldarex.presentation.di.module

import appcontext.context
import com.beldarex.presentation.ui.stage.viewmodel.global.StoryboardDurationCalculator
import com.beldarex.presentation.ui.stage.viewmodel.global.StoryboardDurationCalculatorImpl
import container.Scope
import params.ParametersHolder

object StoryboardDurationCalculatorDefinition : (Scope, ParametersHolder) -> StoryboardDurationCalculator {

    /**
     * The parameters (the vsid supplied by VsidParams) are not read here. Only the context and two
     * repositories from the scope are used.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): StoryboardDurationCalculator {
        return StoryboardDurationCalculatorImpl(
                context = scope.context(),
                storyboardRepository = scope.get(),
                purchaseInteraction = scope.get()
        )
    }
}
