/*
 * Builds an AnalyticsAppInitializer whose coroutines run in GlobalScope, tied to no lifecycle,
 * with its event sender and preference storage resolved from the calling Koin scope.
 */
package app.di5

import com.valrebex.create.event.AnalyticsAppInitializer
import kotlinx.coroutines.GlobalScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AnalyticsAppInitializerDefinition : Function2<Scope, ParametersHolder, AnalyticsAppInitializer> {
    override fun invoke(scope: Scope, params: ParametersHolder) = AnalyticsAppInitializer(
        coroutineScope = GlobalScope,
        eventSender = scope.get(),
        analyticsPrefStorage = scope.get()
    )
}
