/*
 * Resolves a TemplatesImageLoader from Koin through the given component, passing the optional
 * qualifier and parameters along; the result is typed Any?, so callers must cast it.
 */
package com.beldarex.engagement.presentation.screens.preview

import android.content.ComponentCallbacks

import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition

import com.beldarex.engagement.util.ui.TemplatesImageLoader

import org.koin.core.qualifier.Qualifier

/** Resolves the TemplatesImageLoader dependency for the given component. */
class ImageLoaderInjector(
    private val componentCallbacks: ComponentCallbacks,
    private val qualifierArg: Qualifier?,
    private val parametersBlock: ParametersDefinition?,
) : () -> Any? {
    override fun invoke(): Any? {
        // Each invoke repeats the lookup, so any caching is left to the caller.
        return componentCallbacks.get<TemplatesImageLoader>(qualifierArg, parametersBlock)
    }
}
