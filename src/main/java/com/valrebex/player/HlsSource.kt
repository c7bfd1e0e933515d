package com.valrebex.player

/**
 * HLS Source
 *
 * @param url - VideoModel url
 */
class HlsSource(url: String) : ExoMediaSource(url)
