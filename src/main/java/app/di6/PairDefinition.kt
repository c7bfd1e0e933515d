package app.di6

import app.bitmap.CachedBitmapLoader

/**
 * Builds a CachedBitmapLoader from two dependencies resolved by type.
 */
object PairDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, CachedBitmapLoader> {
  override fun invoke(p1: org.koin.core.scope.Scope, p2: org.koin.core.parameter.ParametersHolder): CachedBitmapLoader =
      CachedBitmapLoader(p1.get(),p1.get())
}
