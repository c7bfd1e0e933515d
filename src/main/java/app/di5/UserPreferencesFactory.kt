/*
 * Koin definition that creates a UserPreferences with its no-argument constructor and uses neither
 * the scope nor the parameters.
 */
package app.di5

import org.koin.core.parameter.ParametersHolder
import preferences.UserPreferences
import org.koin.core.scope.Scope

object UserPreferencesFactory : Function2<Scope, ParametersHolder, UserPreferences> {
    override fun invoke(scope: Scope, params: ParametersHolder): UserPreferences {
        return UserPreferences()
    }
}
