package app.di6

import org.koin.core.scope.Scope
import app.sku.UpsellShownStoreImpl
import org.koin.core.parameter.ParametersHolder

/**
 * Builds UpsellShownStoreImpl with an export service resolved from the scope.
 */
internal object ExportDefinition2 : Function2<Scope, ParametersHolder, UpsellShownStoreImpl> {

    override fun invoke(
        _param_scope: Scope,
        _param_parameters: ParametersHolder
    ): UpsellShownStoreImpl {
        return UpsellShownStoreImpl(
            upsellShownPreferenceManager = _param_scope.get(),
        )
    }
}
