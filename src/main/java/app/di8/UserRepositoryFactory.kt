/*
 * Builds the UserRepositoryImpl that MediaModule exposes as the UserRepository singleton, taking
 * thirteen collaborators from the scope by position. Four of them come from MediaModule:
 * BlockingUserAccountDelegate, RemoteUserApi, DeviceRepository and TeamSyncer. The rest must be
 * registered by other loaded modules, or resolution fails when the repository is first requested.
 */
package app.di8

import account.login.BlockingUserAccountDelegate
import app.account2.UserRepositoryImpl
import app.team.sync.TeamSyncer
import app.user.remote.AppsFlyerRepository
import app.user.remote.AuthRepository
import app.user.remote.DeviceRepository
import app.user.remote.MagistoUserRepository
import app.user.remote.RemoteTeamApi
import app.user.remote.RemoteUserApi
import app.user.remote.ResponseFetcher
import app.user.remote.VimeoUserRepository
import core.CoRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import auth.VimeoTokenProvider
import network.NetworkStatus

internal class UserRepositoryFactory : (Scope, ParametersHolder) -> UserRepositoryImpl {
    override fun invoke(scope: Scope, params: ParametersHolder): UserRepositoryImpl {
        // Each get resolves at this moment. Building this object therefore also creates TeamSyncer
        // and its own four dependencies if they don't exist yet.
        return UserRepositoryImpl(
            scope.get<NetworkStatus>(),
            scope.get<BlockingUserAccountDelegate>(),
            scope.get<VimeoUserRepository>(),
            scope.get<AuthRepository>(),
            scope.get<MagistoUserRepository>(),
            scope.get<RemoteUserApi>(),
            scope.get<VimeoTokenProvider>(),
            scope.get<DeviceRepository>(),
            scope.get<RemoteTeamApi>(),
            scope.get<CoRepository>(),
            scope.get<TeamSyncer>(),
            scope.get<AppsFlyerRepository>(),
            scope.get<ResponseFetcher>()
        )
    }
}
