/*
 * Drives a preview-draft screen for one vsid: it shows a simulated rendering progress, a
 * thumbnail, upload failure and the finished draft. Several sources write progressState, and each
 * write goes through ProgressSimulator.advance: the polling loop, drafts for this vsid observed
 * from the preview draft repository, and upload progress from the storyboard creator when there
 * are videos to upload. Upload errors from that stream and results from the draft service listener
 * both pass through handleProcessingState into uploadFailed. statusLiveData merges the worker
 * manager's created videos with a one-time server lookup.
 */
package preview.draft

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.preview.PreviewAnalytics
import app.data.team.VideoRepository
import app.workers.WorkerManager
import com.beldarex.analytics.EventSender
import com.beldarex.data.repository.NetworkConnectivityStatus
import com.beldarex.domain.model.PreviewDraft
import com.beldarex.domain.model.PreviewDraftStatus
import com.beldarex.domain.model.processing.MediaProcessingResult
import com.beldarex.domain.model.processing.ProcessingState
import com.beldarex.domain.get
import com.beldarex.domain.repository.DraftsRepository
import com.beldarex.domain.repository.PreviewDraftRepository
import com.beldarex.domain.util.Result
import com.beldarex.domain.util.get
import com.beldarex.presentation.service.draft.CreateDraftProcessManager
import com.beldarex.presentation.service.draft.CreateDraftProcessingStateListener
import com.beldarex.presentation.ui.base.view.SingleLiveData
import com.beldarex.presentation.ui.base.viewmodel.BaseFragmentViewModel
import com.valrebex.create.presentation.video.model.VideosToUpload
import download.StoryboardCreator
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import media.state.MediaSceneState

@Suppress("LongParameterList")
class PreviewDraftViewModel(
    internal val vsid: String,
    private val videosToUpload: VideosToUpload?,
    private val previewDraftRepository: PreviewDraftRepository,
    internal val eventSender: EventSender,
    internal val videoCreationManager: WorkerManager,
    private val draftPreviewAnalyticsSender: PreviewAnalytics,
    internal val networkStatus: NetworkConnectivityStatus,
) : BaseFragmentViewModel(), CreateDraftProcessingStateListener, KoinComponent {

    /** The draft service's process manager while the screen is bound to it (ProcessServiceConnected). */
    internal var processManager: CreateDraftProcessManager? = null

    /**
     * Injected lazily, so the StoryboardCreator is built on first access. With videos to upload
     * that happens in init. Otherwise it first happens in onCleared.
     */
    private val downloadService: StoryboardCreator by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        parametersOf(viewModelScope, videosToUpload)
    }

    private val stateMapper = ProgressSimulator()
    /**
     * Starts from stateMapper.simulatedProgress. Every later value comes from stateMapper.advance,
     * so the simulator sees each status change.
     */
    private val progressState = MutableStateFlow(stateMapper.simulatedProgress)
    val uiState: StateFlow<RenderingProgress> get() = progressState

    val thumbnailUrl = MutableLiveData<String?>(null)
    val thumbnailBitmap = MutableLiveData<Bitmap?>(null)
    val uploadFailed = SingleLiveData<Boolean>(false)
    val doneDraft = SingleLiveData<PreviewDraft>()
    private val videoRepository: VideoRepository by inject()
    private val draftsRepository: DraftsRepository by inject()

    // A video already made (nothing uploading, no local preview draft) is looked up once on the
    // server, so the screen hands on to it; the video worker's updates follow.
    val statusLiveData = merge(videoCreationManager.createdVideos, flow {
        // The lookup runs only when nothing is uploading and the repository holds no draft for
        // this vsid. isNullOrEmpty treats a null result the same as an empty list.
        if (videosToUpload == null && previewDraftRepository.getAll { it.vsid == vsid }.get().isNullOrEmpty()) {
            // The processing entry's hash fetches the video. If that video has a vimeoVideoId, the
            // video fetched by that id is emitted instead. Nothing is emitted when the first fetch
            // yields null.
            val draft = draftsRepository.getProcessingProgress(vsid).get()
                ?.let { videoRepository.fetchVideoById(it.hash, true).get() }
            (draft?.vimeoVideoId?.let { videoRepository.fetchVideo(it).get() } ?: draft)?.let { emit(listOf(it)) }
        }
    }).asLiveData()

    // Advances the simulated progress every 1 to 5 seconds while collected
    val pollingFlow = flow<Unit> {
        // A random whole number of seconds, e.g. 3 gives a 3000 ms wait before the first advance.
        delay((1..5).random() * 1000L)
        while (true) {
            val currentProgress = progressState.value.status
            // This loop only runs while a collector subscribes to pollingFlow. It shares
            // progressState with the repository and upload collectors, and the last write wins.
            progressState.value = stateMapper.advance(currentProgress)
            yield()
            delay((1..5).random() * 1000L)
        }
    }

    init {
        // loadDraft finishes before onPreviewOpened is sent, so the analytics event follows the
        // thumbnail lookup.
        viewModelScope.launch(Dispatchers.IO) {
            loadDraft()
            draftPreviewAnalyticsSender.onPreviewOpened()
        }

        // Drafts for other vsids are ignored. Only Done and Progress statuses act; Saving and any
        // other status leave the screen unchanged.
        previewDraftRepository.observe().onEach { draft ->
            if (draft.vsid == vsid) {
                val progress = draft.status
                when (progress) {
                    is PreviewDraftStatus.Done -> {
                        // postValue lets the observer deliver from any thread. doneDraft is a
                        // SingleLiveData, so the finished draft is handed on as a one-time event.
                        doneDraft.postValue(draft)
                    }

                    is PreviewDraftStatus.Saving -> {
                        // Saving does not change the simulated progress
                    }

                    is PreviewDraftStatus.Progress -> {
                        val newProgress = stateMapper.advance(progress)
                        progressState.value = newProgress
                    }

                    else -> {}
                }
            }
        }.launchIn(viewModelScope)

        // The upload stream is subscribed only when there are videos to upload, which also forces
        // the lazy downloadService to be created here.
        if (videosToUpload != null) {
            downloadService.uploadState.onEach { event ->
                when (event) {
                    is MediaSceneState.Thumbnail -> {
                        thumbnailBitmap.postValue(event.thumbnail)
                    }

                    is MediaSceneState.Progress -> {
                        val progress = event.progress
                        // The upload progress is scaled to a percentage, e.g. 0.427 × 100 = 42.7,
                        // rounded to Uploading(43).
                        val status = PreviewDraftStatus.Uploading((progress * 100).roundToInt())
                        progressState.value = stateMapper.advance(status)
                    }

                    is MediaSceneState.StoryboardError, is MediaSceneState.MediaSceneError -> {
                        // A storyboard error is reported to the UI the same way as a scene's
                        // upload error.
                        handleProcessingState(ProcessingState.UPLOAD_FAILED)
                    }
                }
            }.launchIn(viewModelScope)
        }
    }

    /**
     * Only the first draft matching this vsid is used, and its thumbnail url is posted. A missing
     * draft or a failed read is just printed, and thumbnailUrl stays null.
     */
    private suspend fun loadDraft() {
        val result = previewDraftRepository.getAll { it.vsid == vsid }
        if (result is Result.Success) {
            val previewDraft = result.value.firstOrNull()
            if (previewDraft != null) {
                thumbnailUrl.postValue(previewDraft.thumbnail)
            } else {
                println("Draft is null.")
            }
        }
        // This check is kept apart from the success branch, so a failed result still reaches the
        // print.
        val exception = result.exceptionOrNull()
        if (exception != null) {
            println("Failed to load draft")
        }
    }

    /**
     * Only UPLOAD_FAILED and UPLOAD_FATAL_ERROR post true; every other state is ignored.
     */
    internal fun handleProcessingState(state: ProcessingState) {
        when (state) {
            ProcessingState.UPLOAD_FAILED, ProcessingState.UPLOAD_FATAL_ERROR -> {
                uploadFailed.postValue(true)
            }

            else -> {}
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Detaches the scene creator's listener when the view model is cleared. If nothing had
        // touched downloadService yet, this first access creates it.
        downloadService.sceneCreator.listener = null
    }

    // region CreateDraftProcessingStateListener

    override fun onCreateDraftStateChanged(processingResult: MediaProcessingResult) {
        // Results from the draft service reuse the same failure mapping as the upload stream's
        // errors.
        handleProcessingState(processingResult.state)
    }
}
