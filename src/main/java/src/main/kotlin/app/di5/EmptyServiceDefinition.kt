package app.di5

import account2.ConnectedAppStore
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder

/**
 * Builds a connected app store with no dependencies and no parameters.
 */
object EmptyServiceDefinition : Function2<Scope, ParametersHolder, ConnectedAppStore> {

    override operator fun invoke(scope: Scope, params: ParametersHolder): ConnectedAppStore {
        return ConnectedAppStore()
    }
}
