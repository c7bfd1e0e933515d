/*
 * Creates the duplicated templates repository for Koin from the data-layer implementation, handing
 * it the Android context taken from the resolving scope.
 */
package com.beldarex.presentation.di.module

import com.beldarex.data.repository.DuplicatedTemplatesRepositoryImpl
import com.beldarex.domain.repository.DuplicatedTemplatesRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object DuplicatedTemplatesRepositoryDefinition : Function2<Scope, ParametersHolder, DuplicatedTemplatesRepository> {
    /**
     * androidContext() needs a context registered when Koin was started; parameters are unused.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): DuplicatedTemplatesRepository = DuplicatedTemplatesRepositoryImpl(scope.androidContext())
}
