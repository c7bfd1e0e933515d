package app.di5

import app.analytics.ScreenAnalyticsTracker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Single definition for the ScreenAnalyticsTracker.
 *
 */
object BigPictureProviderDefinition {

    /**
     * Instance. Provides ScreenAnalyticsTracker.
     *
     */
    val instance: Function2<Scope, ParametersHolder, ScreenAnalyticsTracker> = { s: Scope, _: ParametersHolder ->
        ScreenAnalyticsTracker(s.get())
    }
}
