/*
 * Builds the leave-project dialog view model with the LeaveProjectAnalytics binding resolved from
 * the scope, so it relies on that definition being registered in the same graph.
 */
package com.beldarex.presentation.di.module

import com.beldarex.presentation.ui.creation.viewmodel.LeaveProjectDialogViewModel
import com.beldarex.presentation.ui.gallery.viewmodel.LeaveProjectAnalytics
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object LeaveProjectDialogViewModelDefinition : Function2<Scope, ParametersHolder, LeaveProjectDialogViewModel> {
    /**
     * Nothing is read from the call-site parameters.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): LeaveProjectDialogViewModel = LeaveProjectDialogViewModel(scope.get<LeaveProjectAnalytics>())
}
