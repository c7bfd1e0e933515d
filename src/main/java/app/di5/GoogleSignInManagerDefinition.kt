package app.di5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import googlesignin.GoogleSignInManager

/**
 * Used as the GoogleSignInClient definition in thirdPartyModule, so the client is a GoogleSignInManager.
 */
object GoogleSignInManagerDefinition : Function2<Scope, ParametersHolder, GoogleSignInManager> {
    override fun invoke(scope: Scope, params: ParametersHolder): GoogleSignInManager =
        GoogleSignInManager(scope.get())
}
