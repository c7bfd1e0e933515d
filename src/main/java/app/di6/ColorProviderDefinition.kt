package app.di6

import upsell5.UpsellPaletteMapper

/**
 * Builds an UpsellPaletteMapper from one dependency resolved by type.
 */
object ColorProviderDefinition : Function2<ay.i_2, xx.a_2, Any?> {
  override fun invoke(p1: ay.i_2, p2: xx.a_2): Any? =
      UpsellPaletteMapper(p1.get())
}
