package app.di6

import upsell5.PurchaseDetailsProvider

/**
 * Builds a PurchaseDetailsProvider, taking all three constructor arguments from scope by inferred
 * type.
 */
object ProcessorDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, PurchaseDetailsProvider> {
  override fun invoke(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder): PurchaseDetailsProvider =
      PurchaseDetailsProvider(scope.get(),scope.get(),scope.get())
}
