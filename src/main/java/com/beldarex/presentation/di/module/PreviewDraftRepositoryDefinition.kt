package com.beldarex.presentation.di.module

import com.beldarex.data.repository.PreviewDraftRepositoryImpl
import com.beldarex.domain.repository.PreviewDraftRepository
import parameters.ParametersHolder
import scopes.Scope2

/**
 * Single with no dependencies, so state in this repository lasts as long as the container.
 */
internal object PreviewDraftRepositoryDefinition : Function2<Scope2, ParametersHolder, PreviewDraftRepository> {
    override fun invoke(p1: Scope2, p2: ParametersHolder): PreviewDraftRepository = PreviewDraftRepositoryImpl()
}
