/*
 * Koin definition that builds DebugPreferences from the scope's Android context; it needs Koin
 * started with an Android context.
 */
package app.di7

import org.koin.core.scope.Scope
import org.koin.android.ext.koin.androidContext
import app.debugsettings.DebugPreferences
import org.koin.core.parameter.ParametersHolder

object DebugPreferencesDefinition : (Scope, ParametersHolder) -> DebugPreferences {

    override fun invoke(scope: Scope, params: ParametersHolder): DebugPreferences {
        return DebugPreferences(context = scope.androidContext())
    }
}
