/*
 * Builds the home items menu store on top of the HomeItemsRepository from the scope, which serves
 * as its storage.
 */
package app.di5

import account2.HomeItemsRepository
import app.publish.HomeItemsMenuStore
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class HomeItemsMenuStoreFactory : (Scope, ParametersHolder) -> HomeItemsMenuStore {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): HomeItemsMenuStore =
        HomeItemsMenuStore(storage = scope.get<HomeItemsRepository>())
}
