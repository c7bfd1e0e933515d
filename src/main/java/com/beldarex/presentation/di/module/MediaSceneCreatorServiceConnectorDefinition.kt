package com.beldarex.presentation.di.module

import appcontext.context
import com.beldarex.assets.upload.service.MediaSceneCreatorServiceConnector
import container.Scope
import params.ParametersHolder

object MediaSceneCreatorServiceConnectorDefinition : (Scope, ParametersHolder) -> MediaSceneCreatorServiceConnector {

    /**
     * Registered as single, so one connector, tied to the scope's context, serves the whole
     * module. The view model definition mutates this shared instance.
     */
    override fun invoke(scope: Scope, parameter: ParametersHolder): MediaSceneCreatorServiceConnector {
        return MediaSceneCreatorServiceConnector(scope.context())
    }
}
