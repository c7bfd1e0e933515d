/*
 * Builds a StoryboardDurationCalculatorImpl from the Android context, plus the storyboard
 * repository and purchase interaction found in the scope.
 */
package com.beldarex.presentation.di.module

import org.koin.android.ext.koin.androidContext
import com.beldarex.presentation.ui.stage.viewmodel.global.StoryboardDurationCalculator
import com.beldarex.presentation.ui.stage.viewmodel.global.StoryboardDurationCalculatorImpl
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object StoryboardDurationCalculatorDefinition : (Scope, ParametersHolder) -> StoryboardDurationCalculator {

    override fun invoke(scope: Scope, parameters: ParametersHolder): StoryboardDurationCalculator {
        // androidContext() needs Koin to be started with an Android context. The other two
        // arguments are lookups typed by their named parameters.
        return StoryboardDurationCalculatorImpl(
                context = scope.androidContext(),
                storyboardRepository = scope.get(),
                purchaseInteraction = scope.get()
        )
    }
}
