package app.di

import app.capture.EmptyFileStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin factory definition that creates a new [EmptyFileStore] on each resolution.
 */
object EmptyFileStoreDefinition : Function2<Scope, ParametersHolder, EmptyFileStore> {
    /**
     * Holds no dependencies and takes no parameters, so it can be resolved from any scope.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): EmptyFileStore = EmptyFileStore()
}
