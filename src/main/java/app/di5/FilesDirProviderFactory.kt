package app.di5

import account2.HomeItemsRepository
import injection.Scope
import parameter.ParametersHolder

class FilesDirProviderFactory : (Scope, ParametersHolder) -> HomeItemsRepository {
    /**
     * Ignores the parameters and resolves the storage from the scope.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): HomeItemsRepository =
        HomeItemsRepository(storage = scope.get())
}
