/*
 * Creates a MediaRepositoryImpl from the scope's NetworkConfig, which is named by an explicit type
 * argument instead of being inferred.
 */
package app.di8

import config.NetworkConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import session.MediaRepositoryImpl

object MediaRepositoryFactory : Function2<Scope, ParametersHolder, MediaRepositoryImpl> {
    override fun invoke(scope: Scope, params: ParametersHolder) = MediaRepositoryImpl(
        scope.get<NetworkConfig>()
    )
}
