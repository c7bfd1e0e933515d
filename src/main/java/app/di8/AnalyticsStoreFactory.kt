/*
 * Builds a new AnalyticsStore on every call with no dependencies, and ignores the Koin parameters.
 */
package app.di8

import account.login.AnalyticsStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AnalyticsStoreFactory : Function2<Scope, ParametersHolder, AnalyticsStore> {
    override fun invoke(scope: Scope, params: ParametersHolder) = AnalyticsStore()
}
