package app.di6

import ay.i_2
import app.sku.UpsellShownStoreImpl
import xx.a_2

/**
 * Builds UpsellShownStoreImpl with an export service resolved from the scope.
 */
internal object ExportDefinition2 : Function2<i_2, a_2, UpsellShownStoreImpl> {

    override fun invoke(
        _param_scope: i_2,
        _param_parameters: a_2
    ): UpsellShownStoreImpl {
        return UpsellShownStoreImpl(
            exportService = _param_scope.get(),
        )
    }
}
