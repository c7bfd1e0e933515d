package app.di6

import app.bitmap.DiskLruBitmapCache
import org.koin.android.ext.koin.androidContext

/**
 * Builds a DiskLruBitmapCache from a value that j.a_2.h derives from p1.
 */
object ContextDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, DiskLruBitmapCache> {
  override fun invoke(p1: org.koin.core.scope.Scope, p2: org.koin.core.parameter.ParametersHolder): DiskLruBitmapCache =
      DiskLruBitmapCache(p1.androidContext())
}
