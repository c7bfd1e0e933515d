/*
 * Resolves the VideoPlayer from Koin through the given component, forwarding the optional
 * qualifier and parameters; the result is typed Any?, so callers must cast it.
 */
package com.beldarex.engagement.presentation.screens.preview

import android.content.ComponentCallbacks

import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition

import app.video.player.VideoPlayer

import org.koin.core.qualifier.Qualifier

/** Resolves the VideoPlayer dependency for the given component. */
class VideoPlayerInjector(
    private val componentCallbacks: ComponentCallbacks,
    private val qualifierArg: Qualifier?,
    private val parametersBlock: ParametersDefinition?,
) : () -> Any? {
    override fun invoke(): Any? {
        // Every invoke performs a fresh lookup.
        return componentCallbacks.get<VideoPlayer>(qualifierArg, parametersBlock)
    }
}
