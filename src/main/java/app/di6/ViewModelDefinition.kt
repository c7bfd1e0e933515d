package app.di6

import app.upsell4.UpsellManagerImpl

/**
 * Builds UpsellManagerImpl; its four arguments are resolved from scope by type.
 */
object ViewModelDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, UpsellManagerImpl> {
  override fun invoke(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder): UpsellManagerImpl =
      UpsellManagerImpl(scope.get(),scope.get(),scope.get(),scope.get())
}
