/*
 * Binds WatermarkDelegate to a new DummyWatermarkIconDelegateImpl on each call; it takes no
 * dependencies from the scope and ignores the supplied parameters.
 */
package com.beldarex.presentation.di.module

import org.koin.core.scope.Scope
import com.beldarex.presentation.ui.watermark.DummyWatermarkIconDelegateImpl
import com.beldarex.presentation.ui.watermark.WatermarkDelegate
import org.koin.core.parameter.ParametersHolder

internal object WatermarkDelegateDefinition : Function2<Scope, ParametersHolder, WatermarkDelegate> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): WatermarkDelegate {
        return DummyWatermarkIconDelegateImpl()
    }
}
