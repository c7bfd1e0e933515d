package app.di6

import ay.i_2
import controller.ViewController
import xx.a_2

/**
 * Builds ViewController from scope-resolved repositories plus the context; parameters are ignored.
 */
internal object ViewDefinition : Function2<i_2, a_2, ViewController> {

    override fun invoke(
        _param_scope: i_2,
        _param_parameters: a_2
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
