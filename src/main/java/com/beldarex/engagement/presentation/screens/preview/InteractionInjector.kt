/*
 * Resolves TemplatesPreviewInteraction from Koin through the given component, forwarding the
 * optional qualifier and parameters; the result is typed Any?, so callers must cast it.
 */
package com.beldarex.engagement.presentation.screens.preview

import android.content.ComponentCallbacks

import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition

import org.koin.core.qualifier.Qualifier

/** Resolves the TemplatesPreviewInteraction dependency for the given component. */
class InteractionInjector(
    private val componentCallbacks: ComponentCallbacks,
    private val qualifierArg: Qualifier?,
    private val parametersBlock: ParametersDefinition?,
) : () -> Any? {
    override fun invoke(): Any? {
        // The lookup runs again on every invoke.
        return componentCallbacks.get<TemplatesPreviewInteraction>(qualifierArg, parametersBlock)
    }
}
