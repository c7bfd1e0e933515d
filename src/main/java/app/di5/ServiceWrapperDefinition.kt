/*
 * Creates LoggingPreferences using the Android context that Koin holds, which requires Koin to
 * have been started with one. The result is declared as Any.
 */
package app.di5

import app.analytics.LoggingPreferences
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ServiceWrapperDefinition : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder) = LoggingPreferences(
        context = scope.androidContext()
    )
}
