package com.beldarex.presentation.di.module

import com.beldarex.data.ab.CreationFlowFeatureManager
import com.beldarex.presentation.service.draft.CreationDraftServiceManager
import com.beldarex.presentation.util.CoreAppLifecycleObserver
import injection.Scope
import parameters.ParametersHolder

/**
 * Builds the creation draft service manager from the creation-flow feature manager and the core
 * app lifecycle observer, both resolved from the scope.
 */
internal object CreationDraftServiceManagerDefinition : Function2<Scope, ParametersHolder, CreationDraftServiceManager> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): CreationDraftServiceManager = CreationDraftServiceManager(
        scope.get(null, CreationFlowFeatureManager::class, null),
        scope.get(null, CoreAppLifecycleObserver::class, null)
    )
}
