/*
 * Builds the Facebook sign-in helper around the callback manager resolved from the scope, with one
 * new helper per call.
 */
package app.di5

import app.facebook.FacebookSignInHelper
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class FacebookSignInHelperProvider : (Scope, ParametersHolder) -> FacebookSignInHelper {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): FacebookSignInHelper =
        FacebookSignInHelper(callbackManager = scope.get())
}
