/*
 * Koin definition that builds a HomeMenuProvider only from three dependencies resolved by type;
 * any passed parameters are ignored.
 */
package app.di5

import home.HomeMenuProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object HomeMenuProviderFactory : Function2<Scope, ParametersHolder, HomeMenuProvider> {
    override fun invoke(scope: Scope, params: ParametersHolder): HomeMenuProvider {
        return HomeMenuProvider(
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
