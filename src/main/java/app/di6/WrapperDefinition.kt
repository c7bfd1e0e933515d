package app.di6

import upsell5.UpsellTypeResolver

/**
 * Builds an UpsellTypeResolver from one dependency resolved by type.
 */
object WrapperDefinition : Function2<ay.i_2, xx.a_2, Any?> {
  override fun invoke(p1: ay.i_2, p2: xx.a_2): Any? =
      UpsellTypeResolver(p1.get())
}
