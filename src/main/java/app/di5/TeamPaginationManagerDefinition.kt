/*
 * Koin definition that assembles a TeamPaginationManager from the team events, the blocking user
 * account delegate, VimeoUserRepository and the team interactor in the scope.
 */
package app.di5

import account.login.BlockingUserAccountDelegate
import account.login.TeamEventDelegate
import app.data.team.TeamInteractor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.user.remote.VimeoUserRepository
import app.team.TeamPaginationManager

object TeamPaginationManagerDefinition : Function2<Scope, ParametersHolder, TeamPaginationManager> {
    override fun invoke(scope: Scope, params: ParametersHolder): TeamPaginationManager {
        // userAccountDelegate receives the BlockingUserAccountDelegate binding; every argument
        // needs a binding, or creation fails.
        return TeamPaginationManager(teamEventDelegate = scope.get<TeamEventDelegate>(), userAccountDelegate = scope.get<BlockingUserAccountDelegate>(), vimeoUserRepository = scope.get<VimeoUserRepository>(), teamInteractor = scope.get<TeamInteractor>())
    }
}
