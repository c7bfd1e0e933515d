package app.di4

import app.user.remote.UserRepository
import authflow.AuthNavigator
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import navigation.AuthDelegate

/**
 * Builds an AuthNavigator from the AuthDelegate and UserRepository in the scope. The call
 * parameters are unused.
 */
internal object ReportDefinition : Function2<Scope, ParametersHolder, AuthNavigator> {
    override fun invoke(scope: Scope, params: ParametersHolder): AuthNavigator {
        return AuthNavigator(scope.get<AuthDelegate>(), scope.get<UserRepository>())
    }
}
