/*
 * Koin definition that builds a SettingsRepository from three dependencies in the scope, ignores
 * the parameters and declares its result only as Any.
 */
package app.di5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import settings.SettingsRepository

object SettingsFactory : Function2<Scope, ParametersHolder, Any?> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        return SettingsRepository(scope.get(),scope.get(),scope.get())
    }
}
