/*
 * Builds a PreviewAnalyticsTracker from the scope's analytic event sender and origin repository,
 * and returns it typed as PreviewAnalytics, so callers see only that type.
 */
package app.di5

import app.preview.PreviewAnalytics
import app.preview.PreviewAnalyticsTracker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PreviewAnalyticsTrackerDefinition : Function2<Scope, ParametersHolder, PreviewAnalytics> {
    override fun invoke(scope: Scope, params: ParametersHolder): PreviewAnalytics = PreviewAnalyticsTracker(
        analyticEventSender = scope.get(),
        originRepository = scope.get()
    )
}
