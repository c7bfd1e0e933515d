package app.di4

import account2.FallbackUserStorage
import app.data.MagistoUserStore
import app.publish.FallbackUserStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds a FallbackUserStore from the MagistoUserStore and FallbackUserStorage found in the given
 * scope. The call parameters are ignored.
 */
internal object FallbackUserStoreDefinition : Function2<Scope, ParametersHolder, FallbackUserStore> {
    override fun invoke(scope: Scope, params: ParametersHolder): FallbackUserStore {
        return FallbackUserStore(scope.get<MagistoUserStore>(), scope.get<FallbackUserStorage>())
    }
}
