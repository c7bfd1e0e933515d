package app.di4

import origin.LaunchOriginProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import feedback.analytics.RatingEventTracker

/**
 * Builds a RatingEventTracker from the scope's LaunchOriginProvider; registered as the
 * TalnoLioAnalytics singleton, so both feedback view models share it.
 */
internal object RatingEventTrackerDefinition : Function2<Scope, ParametersHolder, RatingEventTracker> {
    override fun invoke(scope: Scope, params: ParametersHolder): RatingEventTracker {
        return RatingEventTracker(scope.get<LaunchOriginProvider>())
    }
}
