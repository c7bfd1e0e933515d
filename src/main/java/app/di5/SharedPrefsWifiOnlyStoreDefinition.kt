/*
 * Koin definition that builds a SharedPrefsWifiOnlyStore from the Context bound in the scope.
 */
package app.di5

import android.content.Context
import app.download.SharedPrefsWifiOnlyStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SharedPrefsWifiOnlyStoreDefinition : Function2<Scope, ParametersHolder, SharedPrefsWifiOnlyStore> {
    override fun invoke(scope: Scope, params: ParametersHolder): SharedPrefsWifiOnlyStore {
        // Creation fails when no Context binding is visible.
        return SharedPrefsWifiOnlyStore(context = scope.get<Context>())
    }
}
