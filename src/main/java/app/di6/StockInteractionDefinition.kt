/*
 * Creates the stock interaction as a FrameworkStockInteraction. It uses one duration limitation
 * obtained from the scope and a snackbar manager resolved from the scope.
 */
package app.di6

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import com.beldarex.presentation.ui.gallery.interaction.StockInteraction
import com.valrebex.create.framework.presentation.creation.interaction.FrameworkStockInteraction

/**
 * Factory definition for StockInteraction.
 */
object StockInteractionDefinition : Function2<Scope, ParametersHolder, StockInteraction> {
    override fun invoke(scope: Scope, params: ParametersHolder): StockInteraction {
        // This single limitation provides both the account-change gate and the stock check.
        val limitation = scope.getDurationLimitation()
        // hasStock sits inside a lambda, so the stock state is checked each time it is asked for,
        // not when the interaction is built.
        return FrameworkStockInteraction(
            onUserAccountChanged = limitation.durationLimitGate(),
            hasStock = { limitation.hasStock() },
            snackbarManager = scope.get()
        )
    }
}
