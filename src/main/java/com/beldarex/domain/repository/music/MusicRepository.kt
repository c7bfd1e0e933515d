/*
 * Declares the suspend contract for loading recommended, recent and paged music, uploading a local
 * file and fetching filter options. Every call returns a Result that holds either the data or one
 * of the nested Error cases.
 */
package com.beldarex.domain.repository.music

import com.beldarex.domain.Result
import com.beldarex.domain.analytics.error.ServerErrorException
import com.beldarex.domain.model.music.Music
import com.beldarex.domain.model.music.Track
import com.beldarex.domain.model.music.TrackFilters

interface MusicRepository {
    data class MusicFilter(val id: Int, val name: String)

    suspend fun loadRecommendedMusic(styleId: String): Result<Music, Error>
    suspend fun loadRecentMusic(): Result<List<Track>, Error>
    suspend fun loadAllMusic(
        page: Int,
        genre: MusicFilter?,
        mood: MusicFilter?,
        category: MusicFilter?,
        type: MusicFilter?
    ): Result<List<Track>, Error>

    suspend fun uploadLocalMusic(vsid: String, uri: String, name: String): Result<String, Error>
    suspend fun loadFilters(): Result<TrackFilters, Error>

    /**
     * Each error is a singleton object, so callers can match the sealed class exhaustively in a
     * when without reading any fields.
     */
    sealed class Error {
        object NetworkError : Error()
        object ServerError : Error()
        object UnsupportedUploadingFormatError : Error()
        object NoMoreTracks : Error()
    }

    class MusicServerErrorException(message: String) : ServerErrorException(message)
}
