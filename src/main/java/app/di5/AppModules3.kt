/*
 * Declares two Koin modules of singletons. databaseModule covers the database, its DAO, the
 * questions repository and the logout host. coreDataModule covers device, team and general
 * preferences. Most definitions are separate factory or provider objects, so the construction
 * logic sits outside these blocks, and a bind makes the same instance resolvable under a second
 * type.
 */
package app.di5

import org.koin.dsl.module
import org.koin.dsl.bind
import org.koin.dsl.binds
import app.database.LogoutDatabaseHost
import com.beldarex.common.logout.LogoutAware
import app.data.DevicePreferences
import app.di7.TeamsPreferencesDefinition
import app.di8.DevicePreferencesFactory
import app.repository.QuestionsRepository
import app.salesforce.DelayedInAppMessagesStorage
import com.beldarex.common.util.DeviceIdProvider
import com.beldarex.data.preferences.PreferenceManager
import com.valrebex.data.db.LabelledProductDao
import com.valrebex.data.db.VimeoDB
import preferences.PreferencesManager
import teams.TeamsPreferences

/**
- [coreDataModule] includes all module for preferences management
 */
object AppModules {
    /**
     * By default each single is built once, on the first request, and shared after that.
     */
    val databaseModule = module {
        single<VimeoDB>(definition = VimeoDbDefinition)
        single<LabelledProductDao>(definition = LabelledProductDaoFactory)
        // The intent questions and their answers, kept in the same database.
        single<QuestionsRepository>(definition = QuestionsResourcesRepositoryProvider())
        // Clears both databases at logout (no module registered its definition).
        single<LogoutDatabaseHost> { DatabaseDefinition(this, it) } binds arrayOf(LogoutAware::class)
    }

    val coreDataModule = module {
        // This one DevicePreferences instance also answers any request for DeviceIdProvider.
        single<DevicePreferences>(definition = DevicePreferencesFactory) bind DeviceIdProvider::class
        single<TeamsPreferences>(definition = TeamsPreferencesDefinition)
        single<PreferencesManager>(definition = PreferencesManagerProvider()) bind PreferenceManager::class
        single<DelayedInAppMessagesStorage>(definition = DelayedInAppMessagesStorageFactory()) bind PreferenceManager::class
    }
}
