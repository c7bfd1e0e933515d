package app.di5

import database.AccountDatabase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import session.AccountPrimary

object AccountPrimaryDefinition : Function2<Scope, ParametersHolder, AccountPrimary> {
    override fun invoke(p1: Scope, p2: ParametersHolder): AccountPrimary {
        // AccountPrimary shares the AccountDatabase binding used by AccountSession.
        return AccountPrimary(accountDatabase = p1.get<AccountDatabase>())
    }
}
