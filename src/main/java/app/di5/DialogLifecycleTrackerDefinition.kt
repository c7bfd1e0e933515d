/*
 * Koin definition that builds a DialogLifecycleTracker whose logger is the AnalyticsScreen binding
 * from the scope.
 */
package app.di5

import app.analytics.AnalyticsScreen
import ui.feedback.DialogLifecycleTracker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DialogLifecycleTrackerDefinition : Function2<Scope, ParametersHolder, DialogLifecycleTracker> {
    override fun invoke(scope: Scope, params: ParametersHolder): DialogLifecycleTracker {
        // Creation fails without an AnalyticsScreen binding.
        return DialogLifecycleTracker(logger = scope.get<AnalyticsScreen>())
    }
}
