package download

import com.beldarex.assets.upload.MediaSceneCreateError
import com.beldarex.assets.upload.MediaSceneCreatorListener
import com.beldarex.assets.upload.service.MediaSceneCreatorServiceConnector
import com.beldarex.domain.model.storyboard.Ratio
import com.beldarex.domain.model.storyboard.SceneModel
import com.beldarex.domain.model.storyboard.StoryboardModel
import com.beldarex.domain.repository.PreviewDraftRepository
import com.beldarex.domain.repository.StoryboardRepository
import com.beldarex.presentation.ui.gallery.viewmodel.AssetUiModel
import com.beldarex.presentation.ui.stage.viewmodel.toDraftPreview
import com.valrebex.create.presentation.video.model.VideosToUpload
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import media.state.MediaSceneState
import java.util.concurrent.ConcurrentHashMap

/**
 * Gathers scenes prepared by the scene creator into storyboard and saves it once reported progress
 * reaches the total.
 */
internal class StoryboardCreator(
    val scope: CoroutineScope,
    val videosToUpload: VideosToUpload?,
    val storyboardRepository: StoryboardRepository,
    val previewDraftRepository: PreviewDraftRepository,
    val sceneCreator: MediaSceneCreatorServiceConnector,
) {

    /**
     * Read in onSceneReady and saveStoryboard; access before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var storyboard: StoryboardModel
    val uploadState = MutableStateFlow<MediaSceneState>(MediaSceneState.Progress(0f))
    val mediaAssets = arrayListOf<AssetUiModel>()
    val progress = MutableStateFlow(UploadProgress(0))

    /**
     * Empty when there is nothing to upload; the same applies to storyboardId.
     */
    val vsid: String = videosToUpload?.vsid ?: ""
    val storyboardId: String = videosToUpload?.storyboardId ?: ""
    /**
     * Prepared scene id to asset order. Scenes are appended in completion order, so saving
     * re-sorts them with this map.
     */
    val sceneOrders = ConcurrentHashMap<String, Int>()
    var ratio: Ratio = Ratio.PORTRAIT

    init {
        if (videosToUpload != null) {
            scope.launch { VideoUploadStateUpdate(this@StoryboardCreator)() }
        }

        sceneCreator.listener = object : MediaSceneCreatorListener {

            override fun onUploadingStarted(fakeScene: SceneModel) {
            }

            /**
             * Updates the overall upload progress
             */
            override fun onProgressChanged(fakeScene: SceneModel, progressPercentage: Float) {
                // Keyed by scene id, so repeated reports for one scene overwrite rather than
                // accumulate.
                progress.value.progress[fakeScene.id] = progressPercentage

                progress.value.run {
                    val sum = progress.values.sum()
                    completed = sum.toInt()
                    // Example: per-scene values 100 and 50 sum to 150; with total 200, the percent
                    // is 0.75.
                    val percent = sum / total
                    uploadState.value = MediaSceneState.Progress(percent)
                }
            }

            override fun onSceneCanceled(fakeScene: SceneModel) {
            }

            override fun onSceneReady(fakeScene: SceneModel, preparedScene: SceneModel, asset: AssetUiModel) {
                // Stored before the launch so the order exists when saveStoryboard sorts.
                sceneOrders[preparedScene.id] = asset.order

                scope.launch {
                    storyboard =
                        storyboard.copy(ratio = ratio, scenes = storyboard.scenes.toMutableList().apply { add(preparedScene) })

                    // completed is the truncated sum of percentages, so this saves only when
                    // reported progress reaches total exactly.
                    if (progress.value.total == progress.value.completed) saveStoryboard()
                }
            }

            override fun onSceneError(fakeScene: SceneModel, error: MediaSceneCreateError) {
                uploadState.value = MediaSceneState.MediaSceneError(error.message)
            }

            override fun onReplaceStarted(originScene: SceneModel, fakeScene: SceneModel) {
            }

            override fun onReplaced(fakeScene: SceneModel, preparedScene: SceneModel, asset: AssetUiModel) {
            }

            override fun onReplacedError(fakeScene: SceneModel, originScene: SceneModel, error: MediaSceneCreateError) {
                uploadState.value = MediaSceneState.MediaSceneError(error.message)
            }

            override fun onReplaceCanceled(fakeScene: SceneModel, originScene: SceneModel) {
            }
        }
    }

    suspend fun saveStoryboard() {
        // set order for scene base on added orders
        storyboard = storyboard.copy(
            scenes = storyboard.scenes.sortedBy { sceneOrders[it.id] }
        )

        // The whole storyboard is saved (not a preview). On success, a draft preview is stored using both the original vsid and the
        // returned id.
        storyboardRepository.saveStoryboard(
            vsid = storyboard.vsHash,
            storyboardModel = storyboard,
            isPreviewOnly = false
        ).also { result ->
            result.onSuccess { newVsId: String ->
                previewDraftRepository.save(storyboard.toDraftPreview(vsid, newVsId))
            }
            result.onError { error: StoryboardRepository.Error ->
                uploadState.value = MediaSceneState.StoryboardError(error.errorCode)
            }
        }
    }
}
