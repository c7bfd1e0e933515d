/*
 * Supplies PreviewDraftRepositoryImpl, built with no dependencies, behind the
 * PreviewDraftRepository interface; as a single in creationModule, any state it holds is shared by
 * every consumer.
 */
package com.beldarex.presentation.di.module

import com.beldarex.data.repository.PreviewDraftRepositoryImpl
import com.beldarex.domain.repository.PreviewDraftRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PreviewDraftRepositoryDefinition : Function2<Scope, ParametersHolder, PreviewDraftRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder): PreviewDraftRepository = PreviewDraftRepositoryImpl()
}
