/*
 * Builds a MediaSceneCreatorServiceConnector from the Android context held by Koin and ignores the
 * parameters holder.
 */
package com.beldarex.presentation.di.module

import org.koin.android.ext.koin.androidContext
import com.beldarex.assets.upload.service.MediaSceneCreatorServiceConnector
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object MediaSceneCreatorServiceConnectorDefinition : (Scope, ParametersHolder) -> MediaSceneCreatorServiceConnector {

    override fun invoke(scope: Scope, parameter: ParametersHolder): MediaSceneCreatorServiceConnector {
        // androidContext() throws if Koin was started without an Android context.
        return MediaSceneCreatorServiceConnector(scope.androidContext())
    }
}
