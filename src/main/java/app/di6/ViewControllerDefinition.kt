/*
 * Koin definition that builds a ViewController from the Android context registered with Koin and
 * four other dependencies, each resolved from the scope by its parameter type; params are unused.
 */
package app.di6

import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope
import purchase.upsell.ViewController
import org.koin.core.parameter.ParametersHolder

internal object ViewControllerDefinition : Function2<Scope, ParametersHolder, ViewController> {

    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): ViewController {
        return ViewController(
            magistoUserRepository = scope.get(),
            context = scope.androidContext(),
            upsellPlanNameProvider = scope.get(),
            labelledProductsRepository = scope.get(),
            localMagistoUserRepository = scope.get(),
        )
    }
}
