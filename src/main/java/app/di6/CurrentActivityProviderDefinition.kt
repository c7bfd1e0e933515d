/*
 * Koin definition that builds a CurrentActivityProvider from the Application registered with Koin;
 * androidApplication() requires the registered context to be an Application.
 */
package app.di6

import org.koin.core.scope.Scope
import upsell5.CurrentActivityProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.android.ext.koin.androidApplication

internal object CurrentActivityProviderDefinition : Function2<Scope, ParametersHolder, CurrentActivityProvider> {

    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): CurrentActivityProvider {
        return CurrentActivityProvider(application = scope.androidApplication())
    }
}
