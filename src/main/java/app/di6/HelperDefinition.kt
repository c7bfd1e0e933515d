package app.di6

import app.bitmap.GlideBitmapCache
import org.koin.android.ext.koin.androidContext

/**
 * Builds a GlideBitmapCache from a value that j.a_2.h derives from p1.
 */
internal object HelperDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, GlideBitmapCache> {
  override fun invoke(p1: org.koin.core.scope.Scope, p2: org.koin.core.parameter.ParametersHolder): GlideBitmapCache =
      GlideBitmapCache(p1.androidContext())
}
