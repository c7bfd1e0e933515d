package app.di6

import com.beldarex.analytics.EventDispatcher
import upsell4.AnalyticsDependencies

/**
 * Registers one EventDispatcher singleton per entry, with dispatcher.type as its qualifier.
 */
class EventDispatcherModule(
  private val module: AnalyticsDependencies
) : Function1<org.koin.core.module.Module, Unit> {
  override fun invoke(p1: org.koin.core.module.Module) {
    for(dispatcher in module.eventDispatchers) {
      // The qualifier keeps the bindings apart; two entries with the same type would share one
      // key.
      val qualifier = yx.c_2(dispatcher.type)
      val dispatcherProvider = dispatcher.definition
      val rootScope = zx.a_2.e
      val dispatcherDefinition = sx.a_2(rootScope,EventDispatcher::class, qualifier,
          dispatcherProvider, sx.c_2.Singleton, emptyList())
      val dispatcherFactory = androidx.fragment.app.a0_2.n(dispatcherDefinition,
          p1,
          ae.e_2.u(dispatcherDefinition.b, qualifier, rootScope), false)
      if(p1.a)
      p1.b.add(dispatcherFactory)
      val binding = Pair(p1, dispatcherFactory)
      // Also ties each binding to EventDispatcher, besides its qualified key.
      a1.o0_2.b(binding, EventDispatcher::class)
    }
  }
}
