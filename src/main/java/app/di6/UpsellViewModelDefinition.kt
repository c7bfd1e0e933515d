/*
 * Builds the upsell3 UpsellViewModel from a caller-supplied origin, plus a user repository, an
 * upsell manager, an auth interaction and an auth delegate resolved from the scope.
 */
package app.di6

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import upsell3.UpsellViewModel
import com.beldarex.domain.model.purchase.UpsellOrigin

/**
 * ViewModel definition for UpsellViewModel; the UpsellOrigin is taken
 * from the first definition parameter.
 */
internal object UpsellViewModelDefinition : Function2<Scope, ParametersHolder, UpsellViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): UpsellViewModel {
        // Creation fails if the caller passes no parameter, or if the first parameter is not an
        // UpsellOrigin.
        val origin: UpsellOrigin = params.component1()
        return UpsellViewModel(
            upsellOrigin = origin,
            magistoUserRepository = scope.get(),
            upsellManager = scope.get(),
            createAuthInteraction = scope.get(),
            authDelegate = scope.get(),
        )
    }
}
