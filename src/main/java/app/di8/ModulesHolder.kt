package app.di8

import app.data.UserCapLimitPreferences
import app.user.remote.MagistoUserRepository
import app.user.remote.RemoteTeamApi
import com.beldarex.common.logout.LogoutAware
import config.NetworkConfig
import org.koin.dsl.binds
import org.koin.dsl.module

object ModulesHolder {

    /**
     * The user's stores on the device and the teams API, which MediaModule's user repository and
     * session requests build on.
     */
    val appModule = module {
        single<MagistoUserRepository>(definition = CacheServiceFactory())
        // The session preferences hold the server session cookie, which logout clears.
        single<NetworkConfig>(definition = DeviceInfoFactory) binds arrayOf(LogoutAware::class)
        single<UserCapLimitPreferences>(definition = MediaClientFactory())
        single<RemoteTeamApi>(definition = TeamsApiDefinition())
    }
}
