package com.valrebex.player

/**
 * DASH Source
 *
 * @param url - VideoModel url
 */
class DashSource(url: String) : ExoMediaSource(url)
