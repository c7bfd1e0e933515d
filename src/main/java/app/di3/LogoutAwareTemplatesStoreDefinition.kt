/*
 * Koin definition that constructs a fresh LogoutAwareTemplatesStore on every call and never
 * consults the scope or the parameters.
 */
package app.di3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import templates.store.LogoutAwareTemplatesStore

object LogoutAwareTemplatesStoreDefinition : (Scope, ParametersHolder) -> LogoutAwareTemplatesStore {
    override fun invoke(scope: Scope, params: ParametersHolder): LogoutAwareTemplatesStore {
        return LogoutAwareTemplatesStore()
    }

}
