/*
 * Supplies a new ConfigStore on every invoke, and reads neither the Koin scope nor any passed
 * parameters.
 */
package app.di7

import config.ConfigStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DefaultDependencyFactory : Function2<Scope, ParametersHolder, ConfigStore> {
    override fun invoke(scope: Scope, params: ParametersHolder): ConfigStore = ConfigStore()
}
