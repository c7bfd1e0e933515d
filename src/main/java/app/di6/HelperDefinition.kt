package app.di6

import app.bitmap.GlideBitmapCache

/**
 * Builds a GlideBitmapCache from a value that j.a_2.h derives from p1.
 */
object HelperDefinition : Function2<ay.i_2, xx.a_2, Any?> {
  override fun invoke(p1: ay.i_2, p2: xx.a_2): Any? =
      GlideBitmapCache(j.a_2.h(p1))
}
