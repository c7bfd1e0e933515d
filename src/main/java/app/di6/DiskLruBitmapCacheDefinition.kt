package app.di6

import app.bitmap.DiskLruBitmapCache
import org.koin.android.ext.koin.androidContext

/**
 * Builds a DiskLruBitmapCache from a value that j.a_2.h derives from scope.
 */
object DiskLruBitmapCacheDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, DiskLruBitmapCache> {
  override fun invoke(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder): DiskLruBitmapCache =
      DiskLruBitmapCache(scope.androidContext())
}
