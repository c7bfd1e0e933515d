/*
 * Koin definition that builds the concrete UpsellShownStoreImpl around an upsell-shown preference
 * manager, resolved from the scope by its parameter type.
 */
package app.di6

import org.koin.core.scope.Scope
import app.sku.UpsellShownStoreImpl
import org.koin.core.parameter.ParametersHolder

internal object UpsellShownStoreDefinition : Function2<Scope, ParametersHolder, UpsellShownStoreImpl> {

    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): UpsellShownStoreImpl {
        return UpsellShownStoreImpl(
            upsellShownPreferenceManager = scope.get(),
        )
    }
}
