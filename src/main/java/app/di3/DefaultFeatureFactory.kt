/*
 * Koin definition that builds a new DefaultFeatureService on every call and resolves nothing from
 * the scope or parameters.
 */
package app.di3

import app.core.DefaultFeatureService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DefaultFeatureFactory : (Scope, ParametersHolder) -> DefaultFeatureService {
    override fun invoke(scope: Scope, params: ParametersHolder): DefaultFeatureService {
        return DefaultFeatureService()
    }

}
