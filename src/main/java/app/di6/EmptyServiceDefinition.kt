package app.di6

import app.bitmap.UrlBitmapLoader

/**
 * Builds a new UrlBitmapLoader on each call; it takes nothing from p1.
 */
internal object EmptyServiceDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, UrlBitmapLoader> {
  override fun invoke(p1: org.koin.core.scope.Scope, p2: org.koin.core.parameter.ParametersHolder): UrlBitmapLoader =
      UrlBitmapLoader()
}
