package app.di5

import app.preview.PreviewAnalyticsTracker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition; the event sender and the storyboard origin repository are both pulled from the
 * scope.
 */
object PreviewAnalyticsTrackerDefinition : Function2<Scope, ParametersHolder, PreviewAnalyticsTracker> {
    override fun invoke(scope: Scope, params: ParametersHolder): PreviewAnalyticsTracker = PreviewAnalyticsTracker(
        eventSender = scope.get(),
        storyboardOriginRepository = scope.get()
    )
}
