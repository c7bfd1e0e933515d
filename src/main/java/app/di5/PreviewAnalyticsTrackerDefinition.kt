package app.di5

import app.preview.AnalyticsTracker2
import app.preview.PreviewAnalyticsTracker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition; the event sender and the storyboard origin repository are both pulled from the
 * scope.
 */
object PreviewAnalyticsTrackerDefinition : Function2<Scope, ParametersHolder, AnalyticsTracker2> {
    override fun invoke(scope: Scope, params: ParametersHolder): AnalyticsTracker2 = PreviewAnalyticsTracker(
        analyticEventSender = scope.get(),
        originRepository = scope.get()
    )
}
