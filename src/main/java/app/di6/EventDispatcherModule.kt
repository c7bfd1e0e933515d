package app.di6

import com.beldarex.analytics.EventDispatcher
import org.koin.core.qualifier.TypeQualifier
import org.koin.dsl.bind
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
      // Also ties each binding to EventDispatcher, besides its qualified key.
      p1.single<EventDispatcher>(TypeQualifier(dispatcher.type), definition = dispatcher.definition) bind EventDispatcher::class
    }
  }
}
