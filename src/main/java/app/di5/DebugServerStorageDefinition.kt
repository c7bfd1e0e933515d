/*
 * Provides a DebugServerStorage backed by the Context resolved from the scope, passed by name as
 * its context argument; the parameters go unused.
 */
package app.di5

import android.content.Context
import app.lanrimex.DebugServerStorage
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object DebugServerStorageDefinition : Function2<Scope, ParametersHolder, DebugServerStorage> {

    override operator fun invoke(scope: Scope, params: ParametersHolder): DebugServerStorage {
        return DebugServerStorage(context = scope.get<Context>())
    }
}
