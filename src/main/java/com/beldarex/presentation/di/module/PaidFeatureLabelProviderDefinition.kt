/*
 * Binds PaidFeatureLabelProvider to its implementation and gives it the PurchaseInteraction from
 * the Koin scope as its only dependency.
 */
package com.beldarex.presentation.di.module

import com.beldarex.domain.interactions.PurchaseInteraction
import com.beldarex.presentation.ui.upsell.PaidFeatureLabelProvider
import com.beldarex.presentation.ui.upsell.PaidFeatureLabelProviderImpl
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object PaidFeatureLabelProviderDefinition : Function2<Scope, ParametersHolder, PaidFeatureLabelProvider> {
    /**
     * Parameters are unused; a missing PurchaseInteraction definition makes resolution fail here.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): PaidFeatureLabelProvider = PaidFeatureLabelProviderImpl(scope.get<PurchaseInteraction>())
}
