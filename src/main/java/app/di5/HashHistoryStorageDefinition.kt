/*
 * Koin definition that creates a HashHistoryStorage with no dependencies; each invocation
 * constructs a new instance.
 */
package app.di5

import app.download.HashHistoryStorage
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object HashHistoryStorageDefinition : Function2<Scope, ParametersHolder, HashHistoryStorage> {
    override fun invoke(scope: Scope, params: ParametersHolder): HashHistoryStorage {
        return HashHistoryStorage()
    }
}
