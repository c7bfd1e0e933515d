package app.di6

import app.bitmap.CachedBitmapLoader

/**
 * Builds a CachedBitmapLoader from two dependencies resolved by type.
 */
object PairDefinition : Function2<ay.i_2, xx.a_2, Any?> {
  override fun invoke(p1: ay.i_2, p2: xx.a_2): Any? =
      CachedBitmapLoader(p1.get(),p1.get())
}
