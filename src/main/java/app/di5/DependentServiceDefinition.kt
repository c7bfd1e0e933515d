/*
 * Constructs a DependentServiceImpl around the PreferencesManager resolved from the Koin scope and
 * passed by name; parameters supplied at injection are not used.
 */
package app.di5

import org.koin.core.scope.Scope
import preferences.PreferencesManager
import settings.DependentServiceImpl
import org.koin.core.parameter.ParametersHolder

object DependentServiceDefinition : Function2<Scope, ParametersHolder, DependentServiceImpl> {

    override operator fun invoke(scope: Scope, params: ParametersHolder): DependentServiceImpl {
        return DependentServiceImpl(preferencesManager = scope.get<PreferencesManager>())
    }
}
