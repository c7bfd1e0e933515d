/*
 * Declares a suspending lookup of a track's tags, sizes and format from a uri string, plus
 * dispose.
 */
package com.beldarex.presentation.ui.music.viewmodel.uploading

interface MusicInfoRetriever {

    suspend fun getMusicInfo(uri: String): MusicInfo

    fun dispose()

    data class MusicInfo(
        val title: String,
        val artist: String,
        val bitrate: Long,
        val duration: Long,
        val format: String,
        val size: Long,
    )
}
