package app.di5

import app.di.ParametersHolder
import app.di.Scope
import googlesignin.GoogleSignInOptionsProvider

/**
 * Needs no dependencies; serves as the YouTubeConnector definition in coreModule.
 */
object StatelessFactory : Function2<Scope, ParametersHolder, GoogleSignInOptionsProvider> {
    override fun invoke(scope: Scope, p1: ParametersHolder): GoogleSignInOptionsProvider =
        GoogleSignInOptionsProvider()
}
