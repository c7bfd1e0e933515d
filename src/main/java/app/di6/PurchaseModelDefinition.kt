/*
 * Supplies a PreviewActionsImpl built with no arguments, using neither the scope nor the
 * parameters.
 */
package app.di6

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import navigation.PreviewActionsImpl

internal object PurchaseModelDefinition : Function2<Scope, ParametersHolder, PreviewActionsImpl> {
    override fun invoke(scope: Scope, params: ParametersHolder): PreviewActionsImpl = PreviewActionsImpl()
}
