package app.di5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import settings.SettingsRepository

object SettingsFactory : Function2<Scope, ParametersHolder, Any?> {
    override fun invoke(p1: Scope, p2: ParametersHolder): Any {
        // The three repository arguments are resolved from the scope by their parameter types.
        return SettingsRepository(p1.get(),p1.get(),p1.get())
    }
}
