package com.beldarex.presentation.di.module

import appcontext.context
import com.beldarex.presentation.util.StoryboardOriginRepository
import container.Scope
import params.ParametersHolder

object StoryboardOriginRepositoryDefinition : (Scope, ParametersHolder) -> StoryboardOriginRepository {

    /**
     * Built from the scope's context and registered as factory, so each injection creates a new
     * repository.
     */
    override fun invoke(scope: Scope, parameter: ParametersHolder): StoryboardOriginRepository {
        return StoryboardOriginRepository(scope.context())
    }
}
