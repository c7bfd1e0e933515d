package app.di5

import org.koin.dsl.module
import org.koin.dsl.bind
import com.beldarex.data.preferences.PreferenceManager
import com.valrebex.data.db.VimeoDB
import preferences.PreferencesManager
import preferences.SettingsPreferences
import preferences.UserPreferences
import storage.AppPreferences

/**
- [coreDataModule] includes all module for preferences management
 */
object AppModules {
    /**
     * Holds the single database instance; keeping it apart from the preference bindings lets it be
     * loaded or replaced on its own.
     */
    val databaseModule = module {
        single<VimeoDB>(definition = VimeoDbDefinition)
    }

    val coreDataModule = module {
        single<UserPreferences>(definition = UserPreferencesFactory)
        single<SettingsPreferences>(definition = PreferencesStorageFactory)
        single<PreferencesManager>(definition = ContextBoundProvider) bind PreferenceManager::class
        // This line and the one above both bind PreferenceManager, so two definitions claim that
        // type.
        single<AppPreferences>(definition = ServiceFactory) bind PreferenceManager::class
    }
}
