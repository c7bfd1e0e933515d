package app.di6

import app.di.scope.Scope2
import app.di.params.ParametersHolder
import com.valrebex.create.framework.presentation.creation.interaction.FrameworkStockInteraction

/**
 * Factory definition for StockInteraction.
 */
object StockInteractionDefinition : Function2<Scope2, ParametersHolder, Any> {
    /**
     * The stock check is a lambda, so limitation.hasStock() is read on every call, not once at
     * construction.
     */
    override fun invoke(scope: Scope2, params: ParametersHolder): Any {
        val limitation = LambdaScopeHelper.getDurationLimitation(scope)
        return FrameworkStockInteraction(
            durationLimitGate = limitation.durationLimitGate(),
            imageIsFocused = { limitation.hasStock() },
            navigationRouter = scope.get()
        )
    }
}
