package app.di4

import app.account2.AccountNetworkStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import network.TalnoLioApi

/**
 * Wraps the TalnoLioApi resolved in the scope in an AccountNetworkStore.
 */
internal object ConfigDefinition : Function2<Scope, ParametersHolder, AccountNetworkStore> {
    override fun invoke(scope: Scope, params: ParametersHolder): AccountNetworkStore {
        return AccountNetworkStore(scope.get<TalnoLioApi>())
    }
}
