package app.di6

import app.featureflags.SessionManager
import upsell4.AbDependencies

/**
 * Binds SessionManager as a root singleton, built by the experiment-id provider from
 * AbDependencies.
 */
class ServiceModule(
  private val module: AbDependencies
) : Function1<org.koin.core.module.Module, Unit> {
  override fun invoke(p1: org.koin.core.module.Module) {
      // Queued for eager creation only when the module is created at start.
      p1.single<SessionManager>(definition = module.abExperimentIdProvider.definition)
  }
}
