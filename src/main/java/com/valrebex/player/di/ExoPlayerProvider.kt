package com.valrebex.player.di

import com.google.android.exoplayer2.ExoPlayer
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

object ExoPlayerProvider : KoinComponent {

    /**
     * Resolves a new player builder from Koin.
     *
     * @return a builder that can be used to configure and build the player.
     */
    fun newBuilder(): ExoPlayer.Builder = get()

    /**
     * Each call resolves a new builder and builds from it, so every call returns a separate
     * player.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    fun provide(): ExoPlayer = newBuilder().build()

}
