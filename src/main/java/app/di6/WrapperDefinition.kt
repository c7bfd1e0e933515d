/*
 * Koin definition for UpsellTypeResolver; its one constructor argument comes from scope, and
 * lookup throws if that type has no binding.
 */
package app.di6

import upsell5.UpsellTypeResolver

object WrapperDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, UpsellTypeResolver> {
  override fun invoke(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder): UpsellTypeResolver =
      UpsellTypeResolver(scope.get())
}
