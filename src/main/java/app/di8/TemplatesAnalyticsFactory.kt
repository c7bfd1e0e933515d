package app.di8

import analytics3.HomePageAnalyticsSender
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Its two constructor arguments are resolved by type from the scope.
 */
object TemplatesAnalyticsFactory : Function2<Scope, ParametersHolder, HomePageAnalyticsSender> {
    override fun invoke(p1: Scope, p2: ParametersHolder) = HomePageAnalyticsSender(
            p1.get(),
            p1.get()
    )
}
