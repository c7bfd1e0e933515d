package app.di5

import app.analytics.ScreenAnalyticsTracker
import parameter.ParametersHolder
import scope.Scope2

/**
 * Single definition for the ScreenAnalyticsTracker.
 *
 */
object BigPictureProviderDefinition {

    /**
     * Instance. Provides ScreenAnalyticsTracker.
     *
     */
    val instance: Function2<Scope2, ParametersHolder, ScreenAnalyticsTracker> = { s: Scope2, _: ParametersHolder ->
        ScreenAnalyticsTracker(s.get())
    }
}
