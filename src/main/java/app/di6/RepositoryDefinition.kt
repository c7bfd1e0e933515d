/*
 * Koin definition that builds a NewWorldEligibility; its single constructor argument is looked up
 * in scope by inferred type.
 */
package app.di6

import app.upsell.label.NewWorldEligibility

object RepositoryDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, NewWorldEligibility> {
  override fun invoke(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder): NewWorldEligibility =
      NewWorldEligibility(scope.get())
}
