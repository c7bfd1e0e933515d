/*
 * Builds a StoryboardOriginRepository from the Android context registered with Koin and ignores
 * the parameters holder. The factory registration makes a fresh repository on each resolution.
 */
package com.beldarex.presentation.di.module

import org.koin.android.ext.koin.androidContext
import com.beldarex.presentation.util.StoryboardOriginRepository
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object StoryboardOriginRepositoryDefinition : (Scope, ParametersHolder) -> StoryboardOriginRepository {

    override fun invoke(scope: Scope, parameter: ParametersHolder): StoryboardOriginRepository {
        return StoryboardOriginRepository(scope.androidContext())
    }
}
