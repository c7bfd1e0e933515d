package app.di5

import app.videolist.VideoProcessingTracker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Single definition for the VideoProcessingTracker.
 *
 */
object DraftsServiceDefinition {

    /**
     * Instance. Provides VideoProcessingTracker with the drafts repository and the event sender.
     *
     */
    val instance: Function2<Scope, ParametersHolder, VideoProcessingTracker> = { s: Scope, _: ParametersHolder ->
        VideoProcessingTracker(s.get(), s.get())
    }
}
