/*
 * Looks up BlockUserSplashExperiment from Koin through the callbacks on each call, so wrapping it
 * in lazy caches one instance.
 */
package com.valrebex.create.presentation.splash

import android.content.ComponentCallbacks
import org.koin.android.ext.android.get
import features.BlockUserSplashExperiment

class KoinSessionProvider(private val callbacks: ComponentCallbacks) : () -> BlockUserSplashExperiment {
    override fun invoke(): BlockUserSplashExperiment = callbacks.get<BlockUserSplashExperiment>()
}
