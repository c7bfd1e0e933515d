/*
 * Builds a fully wired ExoPlayerWrapper from three parts. It uses a media source factory named
 * with a fixed app string, an ExoPlayer provider whose track selector adapts quality, and the
 * error interceptor resolved from the scope. Every call creates new selector, provider and factory
 * objects.
 */
package app.di7

import android.content.Context
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.valrebex.player.di.ExoPlayerProvider
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import player.ExoPlayerWrapper
import player.MediaSourceFactory
import player.PlayerErrorInterceptor

object PlayerFactory: Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): ExoPlayerWrapper {
        val interceptor: PlayerErrorInterceptor = scope.get()
        // androidContext fails unless Koin was started with an Android context.
        val context: Context = scope.androidContext()
        val factory = MediaSourceFactory("Sample Media App", context)
        val selector = AdaptiveTrackSelection.Factory()
        val trackSelector = DefaultTrackSelector(context, selector)
        val provider = ExoPlayerProvider.newBuilder().run {
            setTrackSelector(trackSelector)
            build()
        }
        return ExoPlayerWrapper(factory, interceptor, provider)
    }
}
