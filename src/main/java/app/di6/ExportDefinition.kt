package app.di6

import upsell5.UpsellResourceProvider

/**
 * Builds UpsellResourceProvider; all six arguments are resolved from p1 by their declared types.
 */
object ExportDefinition : Function2<ay.i_2, xx.a_2, Any?> {
  override fun invoke(p1: ay.i_2, p2: xx.a_2): Any? =
      UpsellResourceProvider(p1.get(),p1.get(),p1.get(),p1.get(),p1.get(),p1.get())
}
