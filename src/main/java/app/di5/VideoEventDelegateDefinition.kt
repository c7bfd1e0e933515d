package app.di5

import app.events2.SharedEventDelegate
import com.valrebex.create.framework.domain.model.Video
import events.VideoEventDelegate
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The one VideoEventDelegate of the app: a video changed on one screen (publishing, settings,
 * privacy) reaches every screen showing it; the latest one is replayed to a new observer.
 */
object VideoEventDelegateDefinition : Function2<Scope, ParametersHolder, VideoEventDelegate> {
    override fun invoke(scope: Scope, params: ParametersHolder): VideoEventDelegate =
        object : SharedEventDelegate<Video>(), VideoEventDelegate {}
}
