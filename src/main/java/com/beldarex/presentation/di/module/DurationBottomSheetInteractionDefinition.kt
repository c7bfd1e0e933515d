/*
 * Supplies DurationBottomSheetInteraction as an anonymous object that overrides nothing, so every
 * member uses the interface's own default implementation.
 */
package com.beldarex.presentation.di.module

import com.beldarex.presentation.ui.dialog.DurationBottomSheetInteraction
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object DurationBottomSheetInteractionDefinition : Function2<Scope, ParametersHolder, DurationBottomSheetInteraction> {
    /**
     * Each call returns a new instance with no state of its own.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): DurationBottomSheetInteraction = object : DurationBottomSheetInteraction {}
}
