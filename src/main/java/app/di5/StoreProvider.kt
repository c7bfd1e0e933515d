package app.di5

import access.ContextAccess
import app.analytics.UpsellFallbackStorage
import injection.Scope
import parameter.ParametersHolder

class StoreProvider : (Scope, ParametersHolder) -> UpsellFallbackStorage {
    /**
     * Uses the application context rather than a context resolved from the scope, so the storage
     * is not tied to a shorter-lived one.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): UpsellFallbackStorage =
        UpsellFallbackStorage(context = ContextAccess.applicationContext(scope))
}
