/*
 * Koin definition that builds a CachedBitmapLoader, taking both constructor arguments from scope,
 * each looked up by its inferred parameter type.
 */
package app.di6

import app.bitmap.CachedBitmapLoader

object CachedBitmapLoaderDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, CachedBitmapLoader> {
  override fun invoke(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder): CachedBitmapLoader =
      CachedBitmapLoader(scope.get(),scope.get())
}
