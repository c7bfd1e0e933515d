/*
 * Builds the preferences manager on a context resolved from the scope by type; the parameters are
 * ignored.
 */
package app.di5

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import preferences.PreferencesManager

class PreferencesManagerProvider : (Scope, ParametersHolder) -> PreferencesManager {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): PreferencesManager {
        return PreferencesManager(context = scope.get())
    }
}
