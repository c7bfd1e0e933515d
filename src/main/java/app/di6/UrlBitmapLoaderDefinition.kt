package app.di6

import app.bitmap.UrlBitmapLoader

/**
 * Builds a new UrlBitmapLoader on each call; it takes nothing from scope.
 */
internal object UrlBitmapLoaderDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, UrlBitmapLoader> {
  override fun invoke(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder): UrlBitmapLoader =
      UrlBitmapLoader()
}
