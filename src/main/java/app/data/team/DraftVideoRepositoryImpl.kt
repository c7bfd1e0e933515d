/*
 * Implements VideoRepository by sending most operations either to a remote video repository, when
 * the video carries a vimeoVideoId, or to the drafts repository, keyed by vsid or hash. A preview
 * draft repository is kept in step on settings updates, saves and deletes. Both backends return
 * DomainResult values with typed errors, which the two private extension functions turn into
 * Result, folding network failures into VideoError.UnknownError and wrapping every other error.
 * DraftMapper builds Video values from processing progress and from loaded drafts.
 */
package app.data.team

import app.data.team.VideoRepository.VideoError
import app.user.remote.VideoRepository as RemoteVideoRepository
import app.video.mapper.DraftMapper
import com.beldarex.domain.Result as DomainResult
import com.beldarex.domain.model.PreviewDraft
import com.beldarex.domain.repository.DraftsRepository
import com.beldarex.domain.repository.PreviewDraftRepository
import com.beldarex.domain.util.Result
import com.beldarex.domain.util.get
import com.beldarex.domain.util.map
import mapper.toVideo
import com.valrebex.create.framework.domain.model.Video
import com.valrebex.create.framework.domain.model.VideoSettings
import com.valrebex.create.framework.domain.model.user.MigrationStatus

class DraftVideoRepositoryImpl(
    private val mapper: DraftMapper,
    private val draftsRepository: DraftsRepository,
    private val previewDraftRepository: PreviewDraftRepository,
    private val vimeoRepository: RemoteVideoRepository,
) : VideoRepository {
    override suspend fun checkVideo(video: Video): Result<Boolean> {
        return when {
            // A remote video is checked through the remote repository. Otherwise the draft counts
            // as available only when its processing sessionStatus equals the literal "DRFT".
            video.vimeoVideoId != null ->
                vimeoRepository.isVideoAvailable(video.vimeoVideoId!!)
                    .mapVimeoError()
            else -> draftsRepository.getProcessingProgress(video.vsid)
                .map { processing -> processing.sessionStatus == "DRFT" }
                .mapDraftsError()
        }
    }

    override suspend fun refreshVideo(video: Video): Result<Video> {
        return when {
            video.vimeoVideoId != null ->
                vimeoRepository.fetchVideo(video.vimeoVideoId!!)
                    .mapVimeoError()
            // A video with no hash is first looked up by vsid, and the mapped progress supplies a
            // hash. If that lookup fails or still yields a blank hash, the progress result is
            // returned as is, so a success can hold a hash-less video. Otherwise the full draft is
            // loaded by that hash.
            video.hash.isBlank() -> {
                val result = draftsRepository.getProcessingProgress(vsid = video.vsid)
                    .map { mapper.map(video, it) }
                val loadedVideo = if (result.isSuccess) result.getOrThrow() else null

                if (loadedVideo == null || loadedVideo.hash.isBlank()) {
                    result.mapDraftsError()
                } else {
                    draftsRepository.loadDraft(loadedVideo.hash)
                        .map { mapper.map(it) }
                        .mapDraftsError()
                }
            }
            else ->
                draftsRepository.loadDraft(hash = video.hash)
                    .map { mapper.map(it) }
                    .mapDraftsError()
        }
    }

    override suspend fun fetchVideo(id: String) = vimeoRepository.fetchVideo(id).mapVimeoError()

    /**
     * The uuid is used as a draft hash. If loading fails, or isLocalOnly is set, the draft result
     * is returned. Otherwise the remote copy is fetched by the draft's vimeoVideoId, and the call
     * fails with IllegalArgumentException when there is none.
     */
    override suspend fun fetchVideoById(uuid: String, isLocalOnly: Boolean): Result<Video> {
        val result = draftsRepository.loadDraft(hash = uuid)
            .map { mapper.map(it) }
            .mapDraftsError()
        return when {
            result.isFailure -> result
            isLocalOnly -> result
            else ->
                result.get()?.vimeoVideoId?.let { fetchVideo(it) }
                    ?: Result.failure(IllegalArgumentException("vimeoVideoId is null"))
        }
    }

    override suspend fun updateSettings(settings: VideoSettings): Result<Video> {
        return when {
            settings.video.vimeoVideoId != null -> vimeoRepository.editVideo(settings)
                .mapVimeoError()
            else -> {
                val editorVideo = settings.video
                val name = settings.name ?: editorVideo.name
                val result = draftsRepository.renameDraft(
                    vsid = editorVideo.vsid,
                    hash = editorVideo.hash,
                    newName = name,
                ).map { editorVideo.copy(name = name) }

                // The preview name is updated only after the rename succeeds. Its own outcome is
                // ignored, so the returned result reflects the rename alone.
                if (result.isSuccess) {
                    previewDraftRepository.updateName(editorVideo.vsid, name)
                }

                result.mapDraftsError()
            }
        }
    }

    /**
     * The value returned by save is discarded. On success, the Video is built from the input
     * draft.
     */
    override suspend fun putVideo(draft: PreviewDraft): Result<Video> =
        previewDraftRepository.save(draft).map { draft.toVideo() }

    override suspend fun deleteVideo(video: Video): Result<Unit> {
        val result: Result<Unit> = when {
            video.vimeoVideoId != null ->
                vimeoRepository.deleteContent(video.uri!!)
                    .map {}
                    .mapVimeoError()
            // A video with neither a remote id nor a hash reports ServerFailure without calling
            // any backend.
            video.hash.isBlank() ->
                Result.failure(VideoError.DraftsError.ServerFailure)
            else ->
                draftsRepository.deleteDraft(hash = video.hash)
                    .mapDraftsError()
        }
        // The preview entry is removed by vsid whatever the delete outcome was, and that outcome
        // is still returned.
        previewDraftRepository.delete(video.vsid)
        return result
    }

    /**
     * Unlike updateSettings, this always renames through the drafts repository and leaves the
     * preview repository untouched.
     */
    override suspend fun renameVideo(video: Video, name: String) =
        draftsRepository.renameDraft(
            vsid = video.vsid,
            hash = video.hash,
            newName = name,
        ).map { video.copy(name = name) }
            .mapDraftsError()

    /** Converts a drafts repository result, mapping its failure to a [VideoError]. */
    private fun <T> DomainResult<T, DraftsRepository.Error>.mapDraftsError(): Result<T> =
        if (isFailure) {
            // Only NetworkError collapses to UnknownError. Any other drafts error X becomes
            // VideoError.DraftsError(X).
            val error = errorOrThrow()
            Result.failure(
                if (error == DraftsRepository.Error.NetworkError) VideoError.UnknownError
                else VideoError.DraftsError(error)
            )
        } else {
            Result.success(getOrThrow())
        }

    /** Converts a remote video repository result, mapping its failure to a [VideoError]. */
    private fun <T> DomainResult<T, RemoteVideoRepository.Failure>.mapVimeoError(): Result<T> =
        if (isFailure) {
            // Only NetworkUnavailableError collapses to UnknownError. Every other remote failure
            // is wrapped in VideoError.ValueError.
            val failure = errorOrThrow()
            Result.failure(
                if (failure == RemoteVideoRepository.Failure.NetworkUnavailableError) VideoError.UnknownError
                else VideoError.ValueError(failure)
            )
        } else {
            Result.success(getOrThrow())
        }

    /**
     * After MIGRATION_FINISHED, watermark removal goes through the remote video id and fails with
     * EmptyValueError when that id is null or empty. Every other status removes the watermark by
     * vsid.
     */
    override suspend fun getMigrationKey(status: MigrationStatus, video: Video): Result<String> = when (status) {
        MigrationStatus.MIGRATION_FINISHED -> {
            val vimeoVideoId = video.vimeoVideoId
            if (vimeoVideoId.isNullOrEmpty()) {
                Result.failure(VideoError.ValueError.EmptyValueError)
            } else {
                draftsRepository.removeVimeoWatermark(videoId = vimeoVideoId).mapDraftsError()
            }
        }
        else -> draftsRepository.removeWatermark(video.vsid).mapDraftsError()
    }
}
