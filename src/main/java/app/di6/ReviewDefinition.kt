package app.di6

import org.koin.core.scope.Scope
import org.koin.android.ext.koin.androidContext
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
            context = _param_scope.androidContext(),
            mediaRemoteSource = _param_scope.get(),
        )
    }
}
