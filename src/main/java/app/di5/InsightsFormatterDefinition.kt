/*
 * Creates an InsightsFormatter whose only dependency, a string provider, is resolved from the
 * calling Koin scope.
 */
package app.di5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import video.pts.insights.InsightsFormatter

object InsightsFormatterDefinition : Function2<Scope, ParametersHolder, InsightsFormatter> {
    override fun invoke(scope: Scope, params: ParametersHolder) = InsightsFormatter(
        stringProvider = scope.get()
    )
}
