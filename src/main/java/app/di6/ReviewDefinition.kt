package app.di6

import org.koin.core.scope.Scope
import player2.CookieMediaPlayer
import org.koin.core.parameter.ParametersHolder

/**
 * Builds CookieMediaPlayer from the scope's context and a scope-resolved media source.
 */
internal object ReviewDefinition : Function2<Scope, ParametersHolder, CookieMediaPlayer> {

    override fun invoke(
        _param_scope: Scope,
        _param_parameters: ParametersHolder
    ): CookieMediaPlayer {
        return CookieMediaPlayer(
            context = j.a_2.h(_param_scope),
            mediaRemoteSource = _param_scope.get(),
        )
    }
}
