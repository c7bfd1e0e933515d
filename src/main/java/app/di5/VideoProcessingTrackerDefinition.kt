package app.di5

import app.videolist.VideoProcessingTracker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object VideoProcessingTrackerDefinition : Function2<Scope, ParametersHolder, VideoProcessingTracker> {
    override fun invoke(scope: Scope, params: ParametersHolder): VideoProcessingTracker =
        VideoProcessingTracker(draftsRepository = scope.get(), eventSender = scope.get())
}
