/*
 * Resolves a PlayerErrorInterceptor from the scope and joins it with a fixed app name into an
 * ExoPlayerFactory. The override narrows the Any result declared by Function2 to that concrete
 * type.
 */
package app.di7

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import player.ExoPlayerFactory
import player.PlayerErrorInterceptor

internal object InterceptedPlayerFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): ExoPlayerFactory {
        val interceptor: PlayerErrorInterceptor = scope.get()
        return ExoPlayerFactory("Sample Media App", interceptor)
    }
}
