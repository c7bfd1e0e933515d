package app.di6

import app.bitmap.GlideBitmapCache
import org.koin.android.ext.koin.androidContext

/**
 * Builds a GlideBitmapCache from a value that j.a_2.h derives from scope.
 */
internal object GlideBitmapCacheDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, GlideBitmapCache> {
  override fun invoke(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder): GlideBitmapCache =
      GlideBitmapCache(scope.androidContext())
}
