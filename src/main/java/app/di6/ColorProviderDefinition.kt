package app.di6

import upsell5.UpsellPaletteMapper

/**
 * Builds an UpsellPaletteMapper from one dependency resolved by type.
 */
object ColorProviderDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, UpsellPaletteMapper> {
  override fun invoke(p1: org.koin.core.scope.Scope, p2: org.koin.core.parameter.ParametersHolder): UpsellPaletteMapper =
      UpsellPaletteMapper(p1.get())
}
