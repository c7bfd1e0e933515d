/*
 * Fetches tracks, tag filters, recent and recommended music, and uploads local audio through
 * MusicApi, each on the IO dispatcher. Every public method follows the same path: check
 * connectivity, call the API, and wrap the outcome or any caught Throwable in a Result. The
 * Throwable is then turned into a MusicRepository.Error by mapError. loadAllMusic, loadFilters and
 * uploadLocalMusic first log the server's parsed error model. Failures other than connectivity,
 * timeout and an empty page are also reported to the error tracker.
 */
package com.beldarex.data.repository.music

import android.content.Context
import com.beldarex.data.api.MusicApi
import com.beldarex.data.api.entity.response.music.MusicResponse
import com.beldarex.data.api.entity.response.music.MusicTagJson
import com.beldarex.data.api.entity.response.music.TrackJson
import com.beldarex.data.repository.NetworkConnectivityStatus
import com.beldarex.data.repository.NetworkNotAvailableException
import com.beldarex.data.repository.toSimpleRequestBody
import com.beldarex.data.utils.fileContentSchemeMultipartBody
import com.beldarex.domain.Result
import com.beldarex.domain.analytics.error.ErrorEventTracker
import com.beldarex.domain.capitalize
import com.beldarex.domain.model.PassthroughErrorModel
import com.beldarex.domain.model.music.Music
import com.beldarex.domain.model.music.Track
import com.beldarex.domain.model.music.TrackFilters
import com.beldarex.domain.repository.music.MusicRepository
import com.beldarex.domain.repository.music.MusicRepository.Error
import com.beldarex.domain.repository.music.MusicRepository.MusicFilter
import com.beldarex.domain.repository.music.MusicRepository.MusicServerErrorException
import java.net.SocketTimeoutException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.AppLogger
import retrofit2.HttpException
import com.beldarex.data.api.parser.parseError

class MusicRepositoryImpl(
    private val context: Context,
    private val musicApi: MusicApi,
    private val networkConnectivityStatus: NetworkConnectivityStatus,
    private val serverErrorEventTracker: ErrorEventTracker
) : MusicRepository {

    // Joins the set filters with "|", or returns null when no filter is set.
    private fun assembleFilterInfo(filters: List<MusicFilter?>): String? {
        // Returns null rather than an empty string when all filters are null. For example, genre
        // (4, "rock") and mood (7, "calm"), with the rest null, gives "4:rock|7:calm".
        if (filters.all { it == null }) return null
        return filters.filterNotNull().joinToString("|") { it.toQuery() }
    }

    override suspend fun loadAllMusic(
        page: Int,
        genre: MusicFilter?,
        mood: MusicFilter?,
        category: MusicFilter?,
        type: MusicFilter?
    ): Result<List<Track>, Error> {
        // The inner block is typed with Throwable as its error so the catch can wrap any
        // exception; mapError below then narrows it to the repository's Error.
        return withContext<Result<List<Track>, Throwable>>(Dispatchers.IO) {
            try {
                if (networkConnectivityStatus.isNotAvailable()) {
                    throw NetworkNotAvailableException()
                }

                val filterInfos = listOf(genre, mood, category, type)
                val info = assembleFilterInfo(filterInfos)
                val response = musicApi.getMusic(page = page, tags = info)
                // An empty page is turned into an error, not an empty success, so callers receive
                // Error.NoMoreTracks as the end-of-paging signal.
                if (response.tracks.isEmpty()) {
                    throw NoMoreTracksError()
                }

                val result = response.tracks.map { it.toDomain() }
                Result.success(result)
            } catch (e: Throwable) {
                Result.error(e)
            }
        }.mapError { error ->
            when (error) {
                is HttpException -> {
                    // Reads the raw error body only so parseError can put the server's error model
                    // into the log; the returned Error still comes from mapError.
                    val errorBody = error.response()?.errorBody()?.string()
                    val apiError = parseError(errorBody)
                    AppLogger.e("Failed to load all music, page=$page, error=${error.message}, httpError=${apiError}")
                }
                is PassthroughErrorModel -> {
                    // This error type already holds a parsed model, so no body needs reading.
                    val apiError = error.model
                    AppLogger.e("Failed to load all music, page=${page}, error=${error.message}, httpError=$apiError")
                }
                else ->
                    AppLogger.e("Failed to load all music, page=${page}, error=${error?.message}, httpError=null")
            }
            // The logging branches above do not change the outcome; the exception type alone picks
            // the Error.
            mapError(error)
        }
    }

    override suspend fun loadFilters(): Result<TrackFilters, Error> {
        return withContext<Result<TrackFilters, Throwable>>(Dispatchers.IO) {
            try {
                if (networkConnectivityStatus.isNotAvailable()) {
                    throw NetworkNotAvailableException()
                }

                val response = musicApi.getMusicTags()

                // Tags are split by group number, and the same numbers become each Item's id. If
                // any group is empty, first() below throws; the catch wraps that, and mapError
                // reports it as ServerError.
                val genres = response.tags.filter { it.group == 4 }
                val moods = response.tags.filter { it.group == 7 }
                val topics = response.tags.filter { it.group == 12 }
                val instrumentations = response.tags.filter { it.group == 6 }
                Result.success(
                    TrackFilters(
                        genre = TrackFilters.Item(
                            id = 4,
                            groupName = genres.first().groupName.capitalize(),
                            values = genres.map { it.toLocaleString() }
                        ),
                        mood = TrackFilters.Item(
                            id = 7,
                            groupName = moods.first().groupName.capitalize(),
                            values = moods.map { it.toLocaleString() }
                        ),
                        category = TrackFilters.Item(
                            id = 12,
                            groupName = topics.first().groupName.capitalize(),
                            values = topics.map { it.toLocaleString() }
                        ),
                        type = TrackFilters.Item(
                            id = 6,
                            groupName = instrumentations.first().groupName.capitalize(),
                            values = instrumentations.map { it.toLocaleString() }
                        )
                    )
                )
            } catch (e: Throwable) {
                Result.error(e)
            }
        }.mapError { error ->
            when (error) {
                is HttpException -> {
                    val errorBody = error.response()?.errorBody()?.string()
                    val apiError = parseError(errorBody)
                    AppLogger.e("Failed to load musics' filters, error=${error.message}, httpError=$apiError")
                }
                is PassthroughErrorModel -> {
                    val apiError = error.model
                    AppLogger.e("Failed to load musics' filters, error=${error.message}, httpError=$apiError")
                }
                else ->
                    AppLogger.e("Failed to load musics' filters, error=${error?.message}, httpError=null")
            }
            mapError(error)
        }
    }


    /**
     * Unlike loadAllMusic, an empty track list here is returned as a success, and failures are
     * logged as warnings without reading the error body.
     */
    override suspend fun loadRecentMusic(): Result<List<Track>, Error> {
        return withContext<Result<List<Track>, Throwable>>(Dispatchers.IO) {
            try {
                if (networkConnectivityStatus.isNotAvailable()) {
                    throw NetworkNotAvailableException()
                }
                val response = musicApi.getRecentMusic()
                val result = response.tracks.map { it.toDomain() }
                Result.success(result)
            } catch (e: Throwable) {
                Result.error(e)
            }
        }.mapError { throwable ->
            AppLogger.w("Server error when loading recent music: error = [${throwable.message}]")
            mapError(throwable)
        }
    }

    /**
     * Calls getMusic with only a style id and returns the whole Music, including noMusicId, not
     * just the tracks.
     */
    override suspend fun loadRecommendedMusic(styleId: String): Result<Music, Error> {
        return withContext<Result<Music, Throwable>>(Dispatchers.IO) {
            try {
                if (networkConnectivityStatus.isNotAvailable()) {
                    throw NetworkNotAvailableException()
                }
                val response = musicApi.getMusic(styleId = styleId)
                Result.success(response.toDomain())
            } catch (e: Throwable) {
                Result.error(e)
            }
        }.mapError { throwable ->
            AppLogger.w("loadRecommendedMusic: error = [${throwable.message}]")
            mapError(throwable)
        }
    }

    /**
     * Sends vsid as a plain request body and the file read from the given uri as multipart. On
     * success it returns the hash from the response.
     */
    override suspend fun uploadLocalMusic(
        vsid: String,
        uri: String,
        name: String
    ): Result<String, Error> {
        return withContext<Result<String, Throwable>>(Dispatchers.IO) {
            try {
                if (networkConnectivityStatus.isNotAvailable()) {
                    throw NetworkNotAvailableException()
                }
                val vsidBody = vsid.toSimpleRequestBody()
                val file = fileContentSchemeMultipartBody(context, uri, name)
                val response = musicApi.uploadLocalMusic(vsidBody, file)

                Result.success(response.hash)
            } catch (e: Throwable) {
                Result.error(e)
            }
        }.mapError { error ->
            when (error) {
                is HttpException -> {
                    val errorBody = error.response()?.errorBody()?.string()
                    val apiError = parseError(errorBody)
                    AppLogger.e("Failed to upload local music, vsid=$vsid, error=${error.message}, httpError=$apiError")
                    // Server error code 7027 returns early with UnsupportedUploadingFormatError,
                    // which skips mapError, so no tracker event is sent.
                    if (apiError?.errorCode == 7027) {
                        return@mapError Error.UnsupportedUploadingFormatError
                    }
                }
                is PassthroughErrorModel -> {
                    val apiError = error.model
                    AppLogger.e("Failed to upload local music, vsid=$vsid, error=${error.message}, httpError=$apiError")
                    // Same 7027 check for errors that already carry a parsed model.
                    if (apiError?.errorCode == 7027) {
                        return@mapError Error.UnsupportedUploadingFormatError
                    }
                }
                else ->
                    AppLogger.e("Failed to upload local music, vsid=$vsid, error=${error?.message}, httpError=null")
            }
            mapError(error)
        }
    }

    /**
     * Only three types are treated as expected: no connectivity and socket timeout give
     * NetworkError, and an empty page gives NoMoreTracks. Anything else, such as an HttpException,
     * is wrapped, sent to the tracker and reported as ServerError.
     */
    private fun mapError(error: Throwable): Error {
        return when (error) {
            is NetworkNotAvailableException,
            is SocketTimeoutException -> Error.NetworkError
            is NoMoreTracksError -> Error.NoMoreTracks
            else -> {
                val throwable = MusicServerErrorException("Server error when loading  music: error = [${error.message}]")
                serverErrorEventTracker.sendEvent(throwable)

                Error.ServerError
            }
        }
    }

}

/**
 * A private marker used only so mapError can tell an empty page apart from real failures.
 */
private class NoMoreTracksError : Throwable("No more tracks")

private fun MusicResponse.toDomain(): Music = Music(
    tracks = tracks.map(TrackJson::toDomain),
    noMusicId = noMusicId
)

/**
 * Track is built by position, and the second argument is always null here.
 */
private fun TrackJson.toDomain(): Track = Track(
    id,
    null,
    thumb,
    artist,
    url,
    title
)

/**
 * Pairs the raw tag name with its capitalized localized name.
 */
internal fun MusicTagJson.toLocaleString(): TrackFilters.LocaleString =
    TrackFilters.LocaleString(name, localName.capitalize())

/**
 * Builds one filter's query piece as id, colon, name, for example id 4 and name "rock" give
 * "4:rock".
 */
internal fun MusicRepository.MusicFilter.toQuery(): String = "${id}:$name"
