/*
 * Holds a list of tracks together with a separate integer noMusicId.
 */
package com.beldarex.domain.model.music

data class Music(val tracks : List<Track>, val noMusicId : Int)
