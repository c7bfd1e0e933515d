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
      val sessionProvider = module.abExperimentIdProvider.definition
      val rootScope = zx.a_2.e
      val sessionDefinition = sx.a_2(rootScope, SessionManager::class, null, sessionProvider,
          sx.c_2.Singleton, emptyList())
      val sessionFactory = androidx.fragment.app.a0_2.n(sessionDefinition, p1,
          ae.e_2.u(sessionDefinition.b, null, rootScope),
          false)
      // Queued for eager creation only when p1.a is set.
      if(p1.a)
      p1.b.add(sessionFactory)
      Pair(p1, sessionFactory)
  }
}
