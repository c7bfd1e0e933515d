/*
 * Wraps the UserDataStorage resolved from the scope in a new UserDataRepositoryImpl; this
 * definition does not use the injection parameters.
 */
package app.di5

import account2.UserDataStorage
import app.publish.UserDataRepositoryImpl
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object UserDataRepositoryDefinition : Function2<Scope, ParametersHolder, UserDataRepositoryImpl> {

    override operator fun invoke(scope: Scope, params: ParametersHolder): UserDataRepositoryImpl {
        return UserDataRepositoryImpl(scope.get<UserDataStorage>())
    }
}
