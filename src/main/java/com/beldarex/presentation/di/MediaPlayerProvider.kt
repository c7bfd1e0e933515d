/*
 * Hands out a MediaPlayer from the global Koin container to code that is not injected.
 */
package com.beldarex.presentation.di

import android.media.MediaPlayer
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

object MediaPlayerProvider : KoinComponent {
    fun provide(): MediaPlayer = get()
}
