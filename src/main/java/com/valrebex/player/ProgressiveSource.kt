package com.valrebex.player

/**
 * Progressive Source
 *
 * @param url - VideoModel url
 */
class ProgressiveSource(url: String) : ExoMediaSource(url)
