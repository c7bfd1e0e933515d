/*
 * Turns a list of local video paths into gallery assets on the owning StoryboardCreator and starts
 * scene creation for them. Each path is read in list order with its own MediaMetadataRetriever and
 * becomes a StoryMedia, then a VideoLocalAssetUiModel appended to owner.mediaAssets; the first
 * file also supplies the thumbnail for uploadState. Once every file is read, the first asset's
 * shape sets owner.ratio and the storyboard is fetched. On success it is handed with all assets to
 * owner.sceneCreator on the main dispatcher; on failure its error code is put in uploadState.
 */
package download

import android.media.MediaMetadataRetriever
import android.media.MediaMetadataRetriever.METADATA_KEY_BITRATE
import android.media.MediaMetadataRetriever.METADATA_KEY_DURATION
import android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT
import android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION
import android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH
import android.net.Uri
import com.beldarex.domain.model.StoryMedia
import com.beldarex.domain.model.storyboard.Ratio
import com.beldarex.domain.model.storyboard.StoryboardResult
import com.beldarex.domain.repository.StoryboardRepository
import com.beldarex.presentation.ui.gallery.viewmodel.AssetUiModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import media.state.MediaSceneState
import java.io.File

internal class MediaImportJob(
    private val owner: StoryboardCreator,
    private val paths: List<String>
) {

    suspend fun run() {
        paths.forEachIndexed { index, path ->
            val isFirst = index == 0

            // Any exception from a file is rethrown, including a NumberFormatException from the
            // numeric conversions below, so one bad path stops the loop and the ratio and
            // storyboard steps never run.
            kotlin.runCatching {
                val file = File(path)
                val retriever = MediaMetadataRetriever()
                try {

                retriever.setDataSource(path)

                val filePath = file.path
                val fileName = file.name
                val size = file.length()
                val date = System.currentTimeMillis()
                val hash = ""

                // Each extractMetadata call returns null when the key is absent; those nulls
                // become 0 in the StoryMedia below.
                val metadataDuration = retriever.extractMetadata(METADATA_KEY_DURATION)
                val metadataBitrate = retriever.extractMetadata(METADATA_KEY_BITRATE)
                val metadataRotation = retriever.extractMetadata(METADATA_KEY_VIDEO_ROTATION)

                val rotation = metadataRotation?.toIntOrNull()
                // Width and height are still metadata strings here, so the swap below exchanges
                // text; a 1920x1080 clip with rotation 90 ends up with width 1080 and height 1920.
                var (width, height) = retriever.extractMetadata(METADATA_KEY_VIDEO_WIDTH) to
                        retriever.extractMetadata(METADATA_KEY_VIDEO_HEIGHT)

                // Swap dimensions for videos rotated by 90 or 270 degrees
                if (rotation == 90 || rotation == 270) {
                    val temp = width
                    width = height
                    height = temp
                }

                if (isFirst) {
                    val thumbnailBitmap = retriever.getFrameAtTime(0)

                    owner.uploadState.value = MediaSceneState.Thumbnail(thumbnailBitmap)
                }

                val media = StoryMedia(
                    id = filePath,
                    path = filePath ?: "",
                    externalId = null,
                    name = fileName ?: "",
                    size = size,
                    height = height?.toInt() ?: 0,
                    width = width?.toInt() ?: 0,
                    creationDate = date,
                    uuid = hash,
                    isVideo = true,
                    duration = metadataDuration?.toLong() ?: 0L,
                    thumb = "",
                    isRecent = false,
                    accessToken = null,
                    modifiedDate = date,
                    source = LOCAL_ORIGIN,
                    bitrate = metadataBitrate?.toInt() ?: 0
                )

                val asset = AssetUiModel.LocalAssetUiModel.VideoLocalAssetUiModel(
                    id = media.id,
                    source = Uri.fromFile(File(media.path)),
                    path = media.path,
                    name = media.name,
                    height = media.height,
                    width = media.width,
                    creationDate = media.creationDate,
                    modifiedDate = media.creationDate,
                    size = media.size,
                    mimeType = "",
                    duration = media.duration ?: 0L,
                    uuid = media.uuid,
                    origin = LOCAL_ORIGIN,
                    bitrate = media.bitrate
                ).apply {
                    // StoryboardCreator copies this order into sceneOrders when the scene is
                    // ready, and saveStoryboard sorts by it, so scenes keep the order of the
                    // paths.
                    order = index
                }

                owner.mediaAssets.add(asset)
                } finally {
                    // Released in finally so each retriever is freed even when reading its file
                    // throws.
                    retriever.release()
                }
            }.onFailure { throwable ->
                throw throwable
            }
        }

        // Only the first asset decides the ratio. For example, 1080x1920 gives 0.5625 and
        // PORTRAIT, 1920x1080 gives LANDSCAPE and equal sides give SQUARE. A zero height gives
        // Infinity and LANDSCAPE, or NaN and SQUARE when the width is also zero, and an empty list
        // falls back to PORTRAIT.
        owner.ratio = owner.mediaAssets.runCatching {
            (first() as AssetUiModel.LocalAssetUiModel.VideoLocalAssetUiModel).run {
                val ratio = width.toDouble() / height

                when {
                    ratio < 1 -> Ratio.PORTRAIT
                    ratio > 1 -> Ratio.LANDSCAPE
                    else -> Ratio.SQUARE
                }
            }
        }.getOrElse { Ratio.PORTRAIT }

        owner.storyboardRepository.getStoryboard(owner.vsid, owner.storyboardId, false).also { result ->
            result.onSuccess { storyboardResult: StoryboardResult ->
                withContext(Dispatchers.Main) {
                    // owner.storyboard is a lateinit that onSceneReady copies, so it is assigned
                    // before addMedia is called; the title from videosToUpload becomes the project
                    // name.
                    owner.storyboard = storyboardResult.storyboardModel.copy(projectName = owner.videosToUpload?.title)

                    owner.sceneCreator.addMedia(
                        storyboard = storyboardResult.storyboardModel,
                        assets = owner.mediaAssets
                    )
                }
            }
            // A fetch error goes to uploadState, and no media is handed to the scene creator.
            result.onError { error: StoryboardRepository.Error ->
                owner.uploadState.value = MediaSceneState.StoryboardError(error.errorCode)
            }
        }
    }

    private companion object {
        /** The origin the app gives a local video (as StoryUIMapper's camera-roll assets). */
        const val LOCAL_ORIGIN = "cameraroll"
    }
}
