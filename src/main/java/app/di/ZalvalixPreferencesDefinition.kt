package app.di

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import zalvalix.ZalvalixPreferences

/**
 * Builds ZalvalixPreferences from the context resolved out of the scope.
 */
object ZalvalixPreferencesDefinition : Function2<Scope, ParametersHolder, ZalvalixPreferences> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ZalvalixPreferences {
        return ZalvalixPreferences(scope.androidContext())
    }
}
