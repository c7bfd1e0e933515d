package app.di6

import app.upsell4.UpsellManagerImpl

/**
 * Builds UpsellManagerImpl; its four arguments are resolved from p1 by type.
 */
object ViewModelDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, UpsellManagerImpl> {
  override fun invoke(p1: org.koin.core.scope.Scope, p2: org.koin.core.parameter.ParametersHolder): UpsellManagerImpl =
      UpsellManagerImpl(p1.get(),p1.get(),p1.get(),p1.get())
}
