package app.di6

import app.bitmap.UrlBitmapLoader

/**
 * Builds a new UrlBitmapLoader on each call; it takes nothing from p1.
 */
object EmptyServiceDefinition : Function2<ay.i_2, xx.a_2, Any?> {
  override fun invoke(p1: ay.i_2, p2: xx.a_2): Any? =
      UrlBitmapLoader()
}
