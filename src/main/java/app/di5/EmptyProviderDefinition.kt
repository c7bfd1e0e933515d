package app.di5

import app.download.HashHistoryStorage
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Returns a fresh HashHistoryStorage with no dependencies on each invocation.
 */
object EmptyProviderDefinition : Function2<Scope, ParametersHolder, HashHistoryStorage> {
    override fun invoke(p1: Scope, p2: ParametersHolder): HashHistoryStorage {
        return HashHistoryStorage()
    }
}
