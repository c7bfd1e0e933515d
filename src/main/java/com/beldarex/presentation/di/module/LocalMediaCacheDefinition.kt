/*
 * Creates the local media cache with the Android context from the Koin scope, which must have been
 * registered with androidContext() when Koin was started.
 */
package com.beldarex.presentation.di.module

import com.beldarex.data.repository.assets.LocalMediaCache
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object LocalMediaCacheDefinition : Function2<Scope, ParametersHolder, LocalMediaCache> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): LocalMediaCache = LocalMediaCache(scope.androidContext())
}
