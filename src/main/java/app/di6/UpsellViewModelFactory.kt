package app.di6

import app.purchase.PurchaseViewModel
import org.koin.core.scope.Scope
import com.beldarex.domain.model.purchase.UpsellAnalyticsTrigger
import com.beldarex.domain.model.purchase.UpsellOrigin
import com.valrebex.create.framework.domain.model.Label
import org.koin.core.parameter.ParametersHolder

/**
 * Factory for the purchase view model; runtime parameters come from the caller, everything else is
 * resolved from the scope.
 */
internal object UpsellViewModelFactory : Function2<Scope, ParametersHolder, PurchaseViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): PurchaseViewModel {
        // Destructuring is positional: the caller must pass exactly label, origin, trigger string,
        // analytics trigger in this order. Each component is cast to the declared type, so a
        // reordered or missing parameter fails here at resolution time.
        val (label: Label, upsellOrigin: UpsellOrigin, upsellTrigger: String, upsellAnalyticsTrigger: UpsellAnalyticsTrigger) = params
        // Arguments are positional, in PurchaseViewModel's order; the first is the SavedStateHandle.
        // Every unnamed dependency is resolved by its inferred parameter type, so each must be
        // registered in the scope.
        return PurchaseViewModel(
            scope.get(),
            label,
            upsellOrigin,
            upsellTrigger,
            upsellAnalyticsTrigger,
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
