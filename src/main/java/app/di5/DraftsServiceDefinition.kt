package app.di5

import app.videolist.VideoProcessingTracker
import parameter.ParametersHolder
import scope.Scope2

/**
 * Single definition for the VideoProcessingTracker.
 *
 */
object DraftsServiceDefinition {

    /**
     * Instance. Provides VideoProcessingTracker with the drafts repository and the event sender.
     *
     */
    val instance: Function2<Scope2, ParametersHolder, VideoProcessingTracker> = { s: Scope2, _: ParametersHolder ->
        VideoProcessingTracker(s.get(), s.get())
    }
}
