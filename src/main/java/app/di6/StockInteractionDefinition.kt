package app.di6

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import com.valrebex.create.framework.presentation.creation.interaction.FrameworkStockInteraction

/**
 * Factory definition for StockInteraction.
 */
object StockInteractionDefinition : Function2<Scope, ParametersHolder, Any> {
    /**
     * The stock check is a lambda, so limitation.hasStock() is read on every call, not once at
     * construction.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        val limitation = LambdaScopeHelper.getDurationLimitation(scope)
        return FrameworkStockInteraction(
            durationLimitGate = limitation.durationLimitGate(),
            imageIsFocused = { limitation.hasStock() },
            navigationRouter = scope.get()
        )
    }
}
