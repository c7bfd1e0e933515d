package app.di8

import account.login.SettingsStore
import parameter.ParametersHolder
import scope.Scope

/**
 * Takes no dependencies, so every call yields a new SettingsStore.
 */
object SettingsStoreFactory : Function2<Scope, ParametersHolder, SettingsStore> {
    override fun invoke(p1: Scope, p2: ParametersHolder) = SettingsStore()
}
