/*
 * Koin definition, visible only inside this module, that builds TeamsPreferences from the scope's
 * Android context and ignores the parameters.
 */
package app.di7

import org.koin.core.scope.Scope
import org.koin.android.ext.koin.androidContext
import teams.TeamsPreferences
import org.koin.core.parameter.ParametersHolder

internal object TeamsPreferencesDefinition : (Scope, ParametersHolder) -> TeamsPreferences {

    override fun invoke(scope: Scope, params: ParametersHolder): TeamsPreferences {
        return TeamsPreferences(context = scope.androidContext())
    }
}
