/*
 * Builds a ConnectedServiceImpl on the PreferencesManager resolved from the Koin scope; no
 * parameters passed at the call site are read.
 */
package app.di5

import org.koin.core.scope.Scope
import preferences.PreferencesManager
import services.ConnectedServiceImpl
import org.koin.core.parameter.ParametersHolder

object ConnectedServiceDefinition : Function2<Scope, ParametersHolder, ConnectedServiceImpl> {

    override operator fun invoke(scope: Scope, params: ParametersHolder): ConnectedServiceImpl {
        return ConnectedServiceImpl(scope.get<PreferencesManager>())
    }
}
