/*
 * Creates TextInputViewModel for Koin by resolving its two constructor dependencies from the
 * scope; the parameters passed at injection time are ignored.
 */
package com.beldarex.presentation.di.module

import org.koin.core.scope.Scope
import com.beldarex.presentation.ui.textstyle.viewmodel.TextInputViewModel
import org.koin.core.parameter.ParametersHolder

internal object TextInputViewModelDefinition : Function2<Scope, ParametersHolder, TextInputViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): TextInputViewModel =
        TextInputViewModel(
            scope.get(),
            scope.get()
        )
}
