/*
 * Koin definition that builds an AccountSession from the scope's AccountDatabase, the same
 * dependency AccountPrimaryDefinition uses.
 */
package app.di5

import database.AccountDatabase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import session.AccountSession

object AccountSessionDefinition : Function2<Scope, ParametersHolder, AccountSession> {
    override fun invoke(scope: Scope, params: ParametersHolder): AccountSession {
        // The supplied parameters are ignored.
        return AccountSession(accountDatabase = scope.get<AccountDatabase>())
    }
}
