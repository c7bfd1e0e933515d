/*
 * Binds the SourceMasksRepository interface to SourceMasksRepositoryImpl, whose two constructor
 * arguments Koin resolves from the scope, so callers depend only on the domain interface.
 */
package com.beldarex.presentation.di.module

import org.koin.core.scope.Scope
import com.beldarex.data.repository.SourceMasksRepositoryImpl
import com.beldarex.domain.repository.SourceMasksRepository
import org.koin.core.parameter.ParametersHolder

internal object SourceMasksRepositoryDefinition : Function2<Scope, ParametersHolder, SourceMasksRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SourceMasksRepository =
        SourceMasksRepositoryImpl(scope.get(), scope.get())
}
