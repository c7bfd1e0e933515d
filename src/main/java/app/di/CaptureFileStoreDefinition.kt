package app.di

import app.capture.CaptureFileStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin factory definition that creates a [CaptureFileStore] from the Android Context
 * resolved from the scope.
 */
object CaptureFileStoreDefinition : Function2<Scope, ParametersHolder, CaptureFileStore> {
    /**
     * The Context must be registered in Koin, usually through androidContext at startup, or
     * resolution fails.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): CaptureFileStore =
        CaptureFileStore(context = scope.get())
}
