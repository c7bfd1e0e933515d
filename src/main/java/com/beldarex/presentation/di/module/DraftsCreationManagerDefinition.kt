/*
 * Provides the drafts creation manager as a plain DraftsCreationManagerImpl that needs nothing
 * from the scope.
 */
package com.beldarex.presentation.di.module

import com.beldarex.domain.interactions.DraftsCreationManager
import com.beldarex.presentation.util.DraftsCreationManagerImpl
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object DraftsCreationManagerDefinition : Function2<Scope, ParametersHolder, DraftsCreationManager> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): DraftsCreationManager {
        // Neither the scope nor the parameters are read, so each call yields a new, independent
        // instance.
        return DraftsCreationManagerImpl()
    }
}
