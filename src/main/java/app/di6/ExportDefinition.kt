package app.di6

import upsell5.UpsellResourceProvider

/**
 * Builds UpsellResourceProvider; all six arguments are resolved from p1 by their declared types.
 */
object ExportDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, UpsellResourceProvider> {
  override fun invoke(p1: org.koin.core.scope.Scope, p2: org.koin.core.parameter.ParametersHolder): UpsellResourceProvider =
      UpsellResourceProvider(p1.get(),p1.get(),p1.get(),p1.get(),p1.get(),p1.get())
}
