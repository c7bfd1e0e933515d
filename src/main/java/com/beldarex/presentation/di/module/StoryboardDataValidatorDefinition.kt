/*
 * Provides the StoryboardDataValidator interface by constructing StoryboardDataValidatorImpl with
 * a single dependency that Koin resolves from the scope by the constructor's parameter type.
 */
package com.beldarex.presentation.di.module

import org.koin.core.scope.Scope
import com.beldarex.data.utils.StoryboardDataValidator
import com.beldarex.data.utils.StoryboardDataValidatorImpl
import org.koin.core.parameter.ParametersHolder

internal object StoryboardDataValidatorDefinition : Function2<Scope, ParametersHolder, StoryboardDataValidator> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): StoryboardDataValidator {
        return StoryboardDataValidatorImpl(scope.get())
    }
}
