/*
 * Koin definition that builds a UserDataInteractor around the UserRepository resolved from the
 * scope; the parameters go unused.
 */
package app.di7

import app.user.remote.UserRepository
import org.koin.core.scope.Scope
import userdata.UserDataInteractor
import org.koin.core.parameter.ParametersHolder

object UserDataInteractorDefinition : (Scope, ParametersHolder) -> UserDataInteractor {

    override fun invoke(scope: Scope, params: ParametersHolder): UserDataInteractor {
        return UserDataInteractor(userRepository = scope.get<UserRepository>())
    }
}
