/*
 * Builds an AccountStore for Koin, taking its user repository and OAuth token repository from the
 * scope and ignoring the parameters.
 */
package app.di5

import app.publish.AccountStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AccountStoreDefinition : Function2<Scope, ParametersHolder, AccountStore> {
    override fun invoke(scope: Scope, params: ParametersHolder): AccountStore =
        AccountStore(
            userRepository = scope.get(),
            oauthTokenRepository = scope.get()
        )
}
