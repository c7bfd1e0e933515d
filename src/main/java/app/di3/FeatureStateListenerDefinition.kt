/*
 * Koin definition that returns a new FeatureStateListener on every invocation and uses neither the
 * scope nor the parameters.
 */
package app.di3

import app.core.FeatureStateListener
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FeatureStateListenerDefinition : (Scope, ParametersHolder) -> FeatureStateListener {
    override fun invoke(scope: Scope, params: ParametersHolder): FeatureStateListener {
        return FeatureStateListener()
    }

}
