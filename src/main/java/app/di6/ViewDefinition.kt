package app.di6

import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope
import purchase.upsell.ViewController
import org.koin.core.parameter.ParametersHolder

/**
 * Builds ViewController from scope-resolved repositories plus the context; parameters are ignored.
 */
internal object ViewDefinition : Function2<Scope, ParametersHolder, ViewController> {

    override fun invoke(
        _param_scope: Scope,
        _param_parameters: ParametersHolder
    ): ViewController {
        return ViewController(
            magistoUserRepository = _param_scope.get(),
            context = _param_scope.androidContext(),
            upsellPlanNameProvider = _param_scope.get(),
            labelledProductsRepository = _param_scope.get(),
            localMagistoUserRepository = _param_scope.get(),
        )
    }
}
