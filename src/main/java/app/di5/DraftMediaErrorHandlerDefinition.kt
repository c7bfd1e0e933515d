package app.di5

import app.videolist.VideoProcessingTracker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DraftMediaErrorHandlerDefinition : Function2<Scope, ParametersHolder, VideoProcessingTracker> {
    override fun invoke(p1: Scope, p2: ParametersHolder): VideoProcessingTracker =
        VideoProcessingTracker(draftsRepository = p1.get(), eventSender = p1.get())
}
