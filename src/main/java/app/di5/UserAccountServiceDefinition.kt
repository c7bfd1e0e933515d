/*
 * Builds a UserAccountService from four scope lookups: the account user repository, the account
 * repository, the team syncer and the user account delegate. It ignores the passed parameters.
 */
package app.di5

import account.UserAccountService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object UserAccountServiceDefinition : Function2<Scope, ParametersHolder, UserAccountService> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): UserAccountService = UserAccountService(
        accountUserRepository = scope.get(),
        accountRepository = scope.get(),
        teamSyncer = scope.get(),
        userAccountDelegate = scope.get()
    )
}
