/*
 * Returns a new StickerResourcesDelegateImpl, which has no dependencies, each time Koin resolves
 * it. The storyboard module registers it as a factory, so no instance is shared.
 */
package com.beldarex.presentation.di.module

import com.beldarex.presentation.ui.stage.viewmodel.global.StickerResourcesDelegate
import com.beldarex.presentation.ui.stage.viewmodel.global.StickerResourcesDelegateImpl
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object StickerResourcesDelegateDefinition : (Scope, ParametersHolder) -> StickerResourcesDelegate {

    override fun invoke(scope: Scope, parameter: ParametersHolder): StickerResourcesDelegate {
        return StickerResourcesDelegateImpl()
    }
}
