/*
 * Turns a sealed ExoMediaSource into an ExoPlayer MediaSource by passing its url and matching
 * SourceType to MediaSourceFactory.createSourceFromUrl with the wrapped factory.
 */
package com.valrebex.player

import com.google.android.exoplayer2.source.MediaSource

import app.video.player.VideoPlayer

import player.MediaSourceFactory

@Deprecated("")
class ExoMediaSourceFactory(private val mediaSourceFactory: MediaSourceFactory) {
    /**
     * There is no else branch because ExoMediaSource is sealed, so a new subtype will not compile
     * until it is handled here.
     */
    fun getMediaSource(exoSource: ExoMediaSource): MediaSource = when (exoSource) {
        is ProgressiveSource -> MediaSourceFactory.createSourceFromUrl(mediaSourceFactory, exoSource.url, VideoPlayer.SourceType.PROGRESSIVE)

        is DashSource -> MediaSourceFactory.createSourceFromUrl(mediaSourceFactory, exoSource.url, VideoPlayer.SourceType.DASH)

        is HlsSource -> MediaSourceFactory.createSourceFromUrl(mediaSourceFactory, exoSource.url, VideoPlayer.SourceType.HLS)
    }
}
