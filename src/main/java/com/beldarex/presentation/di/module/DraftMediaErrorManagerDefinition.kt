/*
 * Creates DraftMediaErrorManagerImpl from the Android context, the creation-flow and upload-meta
 * repositories and the creation-flow feature manager. creationModule registers it as a factory, so
 * every injection builds a new manager, while the two repositories it receives are singles shared
 * with other consumers.
 */
package com.beldarex.presentation.di.module

import com.beldarex.data.ab.CreationFlowFeatureManager
import com.beldarex.domain.repository.CreationFlowRepository
import com.beldarex.domain.repository.UploadMetaRepository
import com.beldarex.presentation.util.DraftMediaErrorManager
import com.beldarex.presentation.util.DraftMediaErrorManagerImpl
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DraftMediaErrorManagerDefinition : Function2<Scope, ParametersHolder, DraftMediaErrorManager> {
    /**
     * CreationFlowFeatureManager has no definition in creationModule, so another loaded module
     * must provide it or this lookup throws.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): DraftMediaErrorManager = DraftMediaErrorManagerImpl(
        context = scope.androidContext(),
        creationFlowRepository = scope.get<CreationFlowRepository>(),
        uploadMetaRepository = scope.get<UploadMetaRepository>(),
        creationFlowFeatureManager = scope.get<CreationFlowFeatureManager>(),
    )
}
