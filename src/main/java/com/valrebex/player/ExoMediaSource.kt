package com.valrebex.player

/**
 * Simple class wrapper for video sources.
 *
 * @param url - VideoModel url
 */
@Deprecated(message = "Use ExoPlayerManager instead")
sealed class ExoMediaSource(val url: String)
