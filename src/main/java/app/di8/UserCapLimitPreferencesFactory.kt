/*
 * Builds UserCapLimitPreferences from the Android Context registered with Koin. androidContext()
 * throws if the Koin application was started without androidContext being set.
 */
package app.di8

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import app.data.UserCapLimitPreferences
import org.koin.android.ext.koin.androidContext

internal class UserCapLimitPreferencesFactory : (Scope, ParametersHolder) -> UserCapLimitPreferences {
    override fun invoke(scope: Scope, params: ParametersHolder): UserCapLimitPreferences {
        return UserCapLimitPreferences(context = scope.androidContext())
    }
}
