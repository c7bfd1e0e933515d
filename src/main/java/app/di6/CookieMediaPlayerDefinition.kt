/*
 * Koin definition that builds a CookieMediaPlayer from the Android context registered with Koin
 * and a media remote source resolved from the scope by type.
 */
package app.di6

import org.koin.core.scope.Scope
import org.koin.android.ext.koin.androidContext
import player2.CookieMediaPlayer
import org.koin.core.parameter.ParametersHolder

internal object CookieMediaPlayerDefinition : Function2<Scope, ParametersHolder, CookieMediaPlayer> {

    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): CookieMediaPlayer {
        return CookieMediaPlayer(
            context = scope.androidContext(),
            mediaRemoteSource = scope.get(),
        )
    }
}
