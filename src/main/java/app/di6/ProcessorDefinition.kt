package app.di6

import upsell5.PurchaseDetailsProvider

/**
 * Builds a PurchaseDetailsProvider, taking all three constructor arguments from p1 by inferred
 * type.
 */
object ProcessorDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, PurchaseDetailsProvider> {
  override fun invoke(p1: org.koin.core.scope.Scope, p2: org.koin.core.parameter.ParametersHolder): PurchaseDetailsProvider =
      PurchaseDetailsProvider(p1.get(),p1.get(),p1.get())
}
