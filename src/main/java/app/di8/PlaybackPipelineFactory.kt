package app.di8

import account.login.BlockingUserAccountDelegate
import app.account2.UserRepositoryImpl
import app.team.sync.TeamSyncer
import app.user.remote.AppsFlyerRepository
import app.user.remote.AuthRepository
import app.user.remote.DeviceRepository
import app.data.MagistoUserRepository
import app.user.remote.RemoteTeamApi
import app.user.remote.RemoteUserApi
import app.user.remote.ResponseFetcher
import app.user.remote.VimeoUserRepository
import core.CoRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import providers.VimeoTokenProvider
import status.NetworkStatus

/**
 * Registered as UserRepository. Resolving it pulls in thirteen dependencies, including the
 * TeamSyncer and both Vimeo and Magisto repositories, so any one missing binding makes the whole
 * resolution fail. Because the module declares it as a single, every consumer shares this one
 * instance.
 */
internal class PlaybackPipelineFactory : (Scope, ParametersHolder) -> UserRepositoryImpl {
    override fun invoke(p1: Scope, p2: ParametersHolder): UserRepositoryImpl {
        return UserRepositoryImpl(
            networkStatus = p1.get<NetworkStatus>(),
            account = p1.get<BlockingUserAccountDelegate>(),
            repository = p1.get<VimeoUserRepository>(),
            authRepository = p1.get<AuthRepository>(),
            userRepository = p1.get<MagistoUserRepository>(),
            userApi = p1.get<RemoteUserApi>(),
            vimeoAccountService = p1.get<VimeoTokenProvider>(),
            deviceRepository = p1.get<DeviceRepository>(),
            teamApi = p1.get<RemoteTeamApi>(),
            coRepository = p1.get<CoRepository>(),
            teamSyncer = p1.get<TeamSyncer>(),
            appsFlyerRepository = p1.get<AppsFlyerRepository>(),
            responseFetcher = p1.get<ResponseFetcher>()
        )
    }
}
