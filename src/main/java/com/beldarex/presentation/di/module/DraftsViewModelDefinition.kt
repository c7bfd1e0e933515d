/*
 * Wires the drafts view model to the drafts, upload metadata and creation flow repositories, plus
 * the report utility and the draft media error manager, all resolved from the Koin scope.
 */
package com.beldarex.presentation.di.module

import com.beldarex.domain.repository.CreationFlowRepository
import com.beldarex.domain.repository.DraftsRepository
import com.beldarex.domain.repository.UploadMetaRepository
import com.beldarex.presentation.ui.creation.viewmodel.DraftsViewModel
import com.beldarex.presentation.util.DraftMediaErrorManager
import com.beldarex.presentation.util.SendReportUtil
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object DraftsViewModelDefinition : Function2<Scope, ParametersHolder, DraftsViewModel> {
    /**
     * The five arguments are positional and follow the constructor's order. Call-site parameters
     * are ignored, so every instance receives whatever the graph provides for these types.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): DraftsViewModel = DraftsViewModel(
        scope.get<DraftsRepository>(),
        scope.get<UploadMetaRepository>(),
        scope.get<CreationFlowRepository>(),
        scope.get<SendReportUtil>(),
        scope.get<DraftMediaErrorManager>()
    )
}
