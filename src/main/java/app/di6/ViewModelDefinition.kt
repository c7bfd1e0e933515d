package app.di6

import app.upsell4.UpsellManagerImpl

/**
 * Builds UpsellManagerImpl; its four arguments are resolved from p1 by type.
 */
object ViewModelDefinition : Function2<ay.i_2, xx.a_2, Any?> {
  override fun invoke(p1: ay.i_2, p2: xx.a_2): Any? =
      UpsellManagerImpl(p1.get(),p1.get(),p1.get(),p1.get())
}
