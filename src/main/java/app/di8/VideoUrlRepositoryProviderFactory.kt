/*
 * Builds a VideoUrlRepositoryProvider from one dependency that is looked up in the scope by the
 * constructor's parameter type.
 */
package app.di8

import app.clients.VideoUrlRepositoryProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object VideoUrlRepositoryProviderFactory : Function2<Scope, ParametersHolder, VideoUrlRepositoryProvider> {
    override fun invoke(scope: Scope, params: ParametersHolder) = VideoUrlRepositoryProvider(
            scope.get()
    )
}
