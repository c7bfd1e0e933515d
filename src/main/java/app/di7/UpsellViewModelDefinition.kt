/*
 * Koin definition, internal to this module, that builds UpsellViewModel from three dependencies
 * resolved from the scope: the UpsellManager, the AuthDelegate and the CreateAuthInteraction. It
 * passes no definition parameters through.
 */
package app.di7

import org.koin.core.scope.Scope
import app.upsell4.UpsellManager
import navigation.AuthDelegate
import navigation.CreateAuthInteraction
import app.upsell6.UpsellViewModel
import org.koin.core.parameter.ParametersHolder

internal object UpsellViewModelDefinition : (Scope, ParametersHolder) -> UpsellViewModel {

    override fun invoke(scope: Scope, params: ParametersHolder): UpsellViewModel {
        return UpsellViewModel(
            upsellManager = scope.get<UpsellManager>(),
            authDelegate = scope.get<AuthDelegate>(),
            createAuthInteraction = scope.get<CreateAuthInteraction>()
        )
    }
}
