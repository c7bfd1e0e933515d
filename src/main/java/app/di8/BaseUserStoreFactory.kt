/*
 * Builds a BaseUserStore for Koin from the scope's MagistoUserStore, ignoring the parameters
 * passed with each resolution.
 */
package app.di8

import app.account2.BaseUserStore
import app.data.MagistoUserStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class BaseUserStoreFactory : (Scope, ParametersHolder) -> BaseUserStore {
    override fun invoke(scope: Scope, params: ParametersHolder): BaseUserStore {
        return BaseUserStore(
            userStore = scope.get<MagistoUserStore>()
        )
    }
}
