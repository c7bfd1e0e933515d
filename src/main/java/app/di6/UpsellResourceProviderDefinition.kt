package app.di6

import upsell5.UpsellResourceProvider

/**
 * Builds UpsellResourceProvider; all six arguments are resolved from scope by their declared types.
 */
object UpsellResourceProviderDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, UpsellResourceProvider> {
  override fun invoke(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder): UpsellResourceProvider =
      UpsellResourceProvider(scope.get(),scope.get(),scope.get(),scope.get(),scope.get(),scope.get())
}
