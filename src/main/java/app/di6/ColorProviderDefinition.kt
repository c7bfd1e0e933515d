/*
 * Koin definition that builds an UpsellPaletteMapper, resolving its one constructor argument from
 * scope by the inferred parameter type.
 */
package app.di6

import upsell5.UpsellPaletteMapper

object ColorProviderDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, UpsellPaletteMapper> {
  override fun invoke(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder): UpsellPaletteMapper =
      UpsellPaletteMapper(scope.get())
}
