package app.di4

import app.bridge.ContactSupportLauncher
import app.user.remote.UserRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import navigation.AuthDelegate

/**
 * Builds a ContactSupportLauncher from the AuthDelegate and UserRepository in the scope. The call
 * parameters are unused.
 */
internal object ContactSupportLauncherDefinition : Function2<Scope, ParametersHolder, ContactSupportLauncher> {
    override fun invoke(scope: Scope, params: ParametersHolder): ContactSupportLauncher {
        return ContactSupportLauncher(scope.get<AuthDelegate>(), scope.get<UserRepository>())
    }
}
