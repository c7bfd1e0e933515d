/*
 * Builds a PreferencesStorage for Koin from the Android context, a SharedPreferences passed by the
 * caller and the StorageConfig resolved in the scope.
 */
package app.di5

import android.content.SharedPreferences
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import storage.PreferencesStorage
import storage.StorageConfig

object PreferencesStorageFactory : Function2<Scope, ParametersHolder, PreferencesStorage> {
    override fun invoke(scope: Scope, params: ParametersHolder): PreferencesStorage {
        // Callers must pass a SharedPreferences as the first injection parameter, e.g.
        // parametersOf(prefs).
        val fallbackStorage: SharedPreferences = params.elementAt(0, SharedPreferences::class)
        return PreferencesStorage(scope.androidContext(), fallbackStorage, scope.get<StorageConfig>())
    }
}
