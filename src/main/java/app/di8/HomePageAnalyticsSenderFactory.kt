/*
 * Builds a HomePageAnalyticsSender whose two constructor arguments are resolved from the scope by
 * type, and ignores the passed parameters.
 */
package app.di8

import analytics3.HomePageAnalyticsSender
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object HomePageAnalyticsSenderFactory : Function2<Scope, ParametersHolder, HomePageAnalyticsSender> {
    override fun invoke(scope: Scope, params: ParametersHolder) = HomePageAnalyticsSender(
            scope.get(),
            scope.get()
    )
}
