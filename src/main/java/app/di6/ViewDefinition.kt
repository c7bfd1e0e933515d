package app.di6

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
            userRepository = _param_scope.get(),
            context = j.a_2.h(_param_scope),
            upsellPlanNameProvider = _param_scope.get(),
            labelledProductsRepository = _param_scope.get(),
            sessionRepository = _param_scope.get(),
        )
    }
}
