/*
 * Supplies Koin with the creation draft service manager, wiring it to the creation flow feature
 * manager and the app lifecycle observer, both resolved from the same scope.
 */
package com.beldarex.presentation.di.module

import com.beldarex.data.ab.CreationFlowFeatureManager
import com.beldarex.presentation.service.draft.CreationDraftServiceManager
import com.beldarex.presentation.util.CoreAppLifecycleObserver
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object CreationDraftServiceManagerDefinition : Function2<Scope, ParametersHolder, CreationDraftServiceManager> {
    /**
     * Both collaborators are looked up by type when this runs, so resolution fails if either lacks
     * a definition in the graph; parameters are unused.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): CreationDraftServiceManager = CreationDraftServiceManager(
        scope.get<CreationFlowFeatureManager>(),
        scope.get<CoreAppLifecycleObserver>()
    )
}
