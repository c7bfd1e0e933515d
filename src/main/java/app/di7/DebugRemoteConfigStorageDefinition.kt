/*
 * Koin definition that builds DebugRemoteConfigStorage from the scope's Android context, so Koin
 * must be started with one; the parameters go unused.
 */
package app.di7

import app.experiments.DebugRemoteConfigStorage
import org.koin.core.scope.Scope
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder

object DebugRemoteConfigStorageDefinition : (Scope, ParametersHolder) -> DebugRemoteConfigStorage {

    override fun invoke(scope: Scope, params: ParametersHolder): DebugRemoteConfigStorage {
        return DebugRemoteConfigStorage(context = scope.androidContext())
    }
}
