/*
 * Creates a PurchaseSyncController for Koin from two scope dependencies resolved by
 * constructor-parameter type. Any parameters passed to the definition are ignored.
 */
package app.di5

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.purchase.PurchaseSyncController

object PurchaseSyncControllerFactory : Function2<Scope, ParametersHolder, PurchaseSyncController> {
    override fun invoke(scope: Scope, params: ParametersHolder): PurchaseSyncController =
        PurchaseSyncController(
            scope.get(),
            scope.get()
        )
}
