package app.di

import app.camera.CameraSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin factory definition that creates a [CameraSource] from the Android Context and the
 * file store resolved from the scope.
 */
object CameraSourceDefinition : Function2<Scope, ParametersHolder, CameraSource> {
    /**
     * The file store is a factory binding, so this camera source gets its own store and does not
     * share one.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): CameraSource =
        CameraSource(context = scope.get(), mediaStoreProvider = scope.get())
}
