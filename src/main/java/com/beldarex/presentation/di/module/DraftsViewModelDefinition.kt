package com.beldarex.presentation.di.module

import com.beldarex.domain.repository.CreationFlowRepository
import com.beldarex.domain.repository.DraftsRepository
import com.beldarex.domain.repository.UploadMetaRepository
import com.beldarex.presentation.ui.creation.viewmodel.DraftsViewModel
import com.beldarex.presentation.util.DraftMediaErrorManager
import com.beldarex.presentation.util.SendReportUtil
import injection.Scope
import parameters.ParametersHolder

/**
 * Resolves the five drafts view-model dependencies without qualifiers; the argument order must
 * match the DraftsViewModel constructor, so reordering these calls breaks it.
 */
internal object DraftsViewModelDefinition : Function2<Scope, ParametersHolder, DraftsViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): DraftsViewModel = DraftsViewModel(
        scope.get(null, DraftsRepository::class, null),
        scope.get(null, UploadMetaRepository::class, null),
        scope.get(null, CreationFlowRepository::class, null),
        scope.get(null, SendReportUtil::class, null),
        scope.get(null, DraftMediaErrorManager::class, null)
    )
}
