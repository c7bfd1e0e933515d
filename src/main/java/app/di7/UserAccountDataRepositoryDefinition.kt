/*
 * Koin definition that builds UserAccountDataRepository, passing the scope's UserRepository as its
 * userInteractor argument; the parameters go unused.
 */
package app.di7

import app.clients.UserAccountDataRepository
import app.user.remote.UserRepository
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object UserAccountDataRepositoryDefinition : (Scope, ParametersHolder) -> UserAccountDataRepository {

    override fun invoke(scope: Scope, params: ParametersHolder): UserAccountDataRepository =
        UserAccountDataRepository(userInteractor = scope.get<UserRepository>())
}
