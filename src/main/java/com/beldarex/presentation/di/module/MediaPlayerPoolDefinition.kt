/*
 * Koin factory that creates a MediaPlayerPool around one dependency looked up in the calling scope
 * by the pool's constructor parameter type.
 */
package com.beldarex.presentation.di.module

import org.koin.core.scope.Scope
import com.beldarex.presentation.ui.stage.view.sticker.MediaPlayerPool
import org.koin.core.parameter.ParametersHolder

internal object MediaPlayerPoolDefinition : Function2<Scope, ParametersHolder, MediaPlayerPool> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): MediaPlayerPool {
        return MediaPlayerPool(scope.get())
    }
}
