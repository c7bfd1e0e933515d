package app.di6

import upsell5.PurchaseDetailsProvider

/**
 * Builds a PurchaseDetailsProvider, taking all three constructor arguments from p1 by inferred
 * type.
 */
object ProcessorDefinition : Function2<ay.i_2, xx.a_2, Any?> {
  override fun invoke(p1: ay.i_2, p2: xx.a_2): Any? =
      PurchaseDetailsProvider(p1.get(),p1.get(),p1.get())
}
