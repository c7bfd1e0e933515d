package app.di6

import ay.i_2
import player2.CookieMediaPlayer
import xx.a_2

/**
 * Builds CookieMediaPlayer from the scope's context and a scope-resolved media source.
 */
internal object ReviewDefinition : Function2<i_2, a_2, CookieMediaPlayer> {

    override fun invoke(
        _param_scope: i_2,
        _param_parameters: a_2
    ): CookieMediaPlayer {
        return CookieMediaPlayer(
            context = j.a_2.h(_param_scope),
            mediaRemoteSource = _param_scope.get(),
        )
    }
}
