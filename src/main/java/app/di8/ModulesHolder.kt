package app.di8

import app.data.UserCapLimitPreferences
import app.debugsettings.DebugPrefStorage
import app.di7.AppActionParserDefinition
import app.di7.DebugPreferencesDefinition
import appusage.AppActionParser
import app.user.remote.MagistoUserRepository
import app.user.remote.RemoteTeamApi
import com.beldarex.common.logout.LogoutAware
import config.NetworkConfig
import org.koin.dsl.binds
import org.koin.dsl.module

object ModulesHolder {

    /**
     * The user's stores on the device, the teams API and the debug settings, which MediaModule's
     * user repository, session requests and JSON converter build on.
     */
    val appModule = module {
        single<MagistoUserRepository>(definition = CacheServiceFactory())
        // The session preferences hold the server session cookie, which logout clears.
        single<NetworkConfig>(definition = DeviceInfoFactory) binds arrayOf(LogoutAware::class)
        single<UserCapLimitPreferences>(definition = MediaClientFactory())
        single<RemoteTeamApi>(definition = TeamsApiDefinition())
        // The server addresses and debug overrides that the app server's Retrofit and the JSON
        // converter read.
        single<DebugPrefStorage>(definition = DebugPreferencesDefinition)
        single<AppActionParser>(definition = AppActionParserDefinition)
    }
}
