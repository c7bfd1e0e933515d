package app.di5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import googlesignin.GoogleSignInOptionsProvider

/**
 * Needs no dependencies; serves as the YouTubeConnector definition in thirdPartyModule.
 */
object GoogleSignInOptionsProviderFactory : Function2<Scope, ParametersHolder, GoogleSignInOptionsProvider> {
    override fun invoke(scope: Scope, params: ParametersHolder): GoogleSignInOptionsProvider =
        GoogleSignInOptionsProvider()
}
