/*
 * Builds the home items repository around the files directory provider resolved from the scope;
 * the parameters are ignored.
 */
package app.di5

import account2.HomeItemsRepository
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class HomeItemsRepositoryFactory : (Scope, ParametersHolder) -> HomeItemsRepository {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): HomeItemsRepository =
        HomeItemsRepository(filesDirProvider = scope.get())
}
