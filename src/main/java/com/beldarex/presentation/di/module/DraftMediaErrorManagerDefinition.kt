package com.beldarex.presentation.di.module

import com.beldarex.data.ab.CreationFlowFeatureManager
import com.beldarex.domain.repository.CreationFlowRepository
import com.beldarex.domain.repository.UploadMetaRepository
import com.beldarex.presentation.util.DraftMediaErrorManager
import com.beldarex.presentation.util.DraftMediaErrorManagerImpl
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * A factory, so each consumer gets its own manager while sharing the single repositories it uses.
 */
internal object DraftMediaErrorManagerDefinition : Function2<Scope, ParametersHolder, DraftMediaErrorManager> {
    override fun invoke(p1: Scope, p2: ParametersHolder): DraftMediaErrorManager = DraftMediaErrorManagerImpl(
        context = p1.androidContext(),
        creationFlowRepository = p1.get<CreationFlowRepository>(),
        uploadMetaRepository = p1.get<UploadMetaRepository>(),
        creationFlowFeatureManager = p1.get<CreationFlowFeatureManager>(),
    )
}
