/*
 * Koin definition that builds an AccountPrimary around the AccountDatabase resolved from the
 * calling scope.
 */
package app.di5

import database.AccountDatabase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import session.AccountPrimary

object AccountPrimaryDefinition : Function2<Scope, ParametersHolder, AccountPrimary> {
    override fun invoke(scope: Scope, params: ParametersHolder): AccountPrimary {
        // Creation fails if no AccountDatabase is bound.
        return AccountPrimary(accountDatabase = scope.get<AccountDatabase>())
    }
}
