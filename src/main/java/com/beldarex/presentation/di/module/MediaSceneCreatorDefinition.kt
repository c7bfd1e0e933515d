/*
 * Builds a MediaSceneCreatorImpl for Koin, filling all ten of its constructor arguments with plain
 * scope lookups that pass no parameters, so every collaborator must be registered in a reachable
 * module.
 */
package com.beldarex.presentation.di.module

import com.beldarex.assets.upload.MediaSceneCreator
import com.beldarex.assets.upload.MediaSceneCreatorImpl
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object MediaSceneCreatorDefinition : (Scope, ParametersHolder) -> MediaSceneCreator {

    override fun invoke(scope: Scope, parameters: ParametersHolder): MediaSceneCreator {
        // Koin infers each requested type from the matching parameter, so reordering these named
        // arguments is harmless but renaming a parameter needs a change here.
        return MediaSceneCreatorImpl(
                mediaUploadRepository = scope.get(),
                sceneRepository = scope.get(),
                layoutRepository = scope.get(),
                mediaTranscoder = scope.get(),
                transcodingParamsProvider = scope.get(),
                transcodingStorage = scope.get(),
                logRepository = scope.get(),
                wifiConnectivityStatus = scope.get(),
                metadataExtractor = scope.get(),
                analyticsTracker = scope.get()
        )
    }
}
