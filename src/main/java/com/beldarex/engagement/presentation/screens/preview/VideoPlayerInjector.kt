package com.beldarex.engagement.presentation.screens.preview

import android.content.ComponentCallbacks

import androidx.datastore.preferences.protobuf.h1_2

import app.video.player.VideoPlayer

import viewmodel.extras.CreationExtras

/** Resolves the VideoPlayer dependency for the given component. */
class VideoPlayerInjector(
    private val componentCallbacks: ComponentCallbacks,
    private val qualifierArg: CreationExtras?,
    private val parametersBlock: (() -> Any?)?,
) : () -> Any? {
    /**
     * Runs the resolution on every invoke; callers wanting one shared player must hold on to the
     * result.
     */
    override fun invoke(): Any? {
        return h1_2.j(componentCallbacks)
            .a(parametersBlock, VideoPlayer::class, qualifierArg)
    }
}
