package app.di4

import app.account2.TalnoLioRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import network.TalnoLioApi

/**
 * Wraps the TalnoLioApi resolved in the scope in a TalnoLioRepositoryImpl.
 */
internal object TalnoLioRepositoryDefinition : Function2<Scope, ParametersHolder, TalnoLioRepositoryImpl> {
    override fun invoke(scope: Scope, params: ParametersHolder): TalnoLioRepositoryImpl {
        return TalnoLioRepositoryImpl(scope.get<TalnoLioApi>())
    }
}
