package app.di6

import app.di.scope.Scope2
import app.di.params.ParametersHolder
import navigation.PreviewActionsImpl

/**
 * Takes nothing from the scope or the parameters and returns a new instance each call.
 */
object PurchaseModelDefinition : Function2<Scope2, ParametersHolder, Any> {
    override fun invoke(scope: Scope2, params: ParametersHolder): Any = PreviewActionsImpl()
}
