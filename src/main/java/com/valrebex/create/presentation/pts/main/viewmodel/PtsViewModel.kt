package com.valrebex.create.presentation.pts.main.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.viewmodel.BaseViewModel2
import com.beldarex.presentation.ui.base.view.SingleLiveData
import com.valrebex.create.framework.domain.model.DownloadVideoFile
import com.valrebex.create.framework.domain.model.Video
import com.valrebex.create.presentation.pts.data.PtsDestination
import com.valrebex.create.presentation.pts.data.PtsDestinationType
import com.valrebex.create.presentation.pts.main.interactor.BrireNoInteractor
import com.valrebex.create.presentation.pts.main.interactor.DataRefreshPolicy
import com.valrebex.create.presentation.pts.main.interactor.PtsStatusInteractor
import com.valrebex.create.presentation.pts.util.PtsAnalyticsHelper
import app.download.DownloadFileLookup
import app.download.DownloadStorage
import app.extractor.requireValue
import app.repository.BrireNoRepository
import com.beldarex.domain.util.Result
import events.VideoEventDelegate
import logging.AppLogger
import java.io.File
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

/**
 * PtsViewModel exposes you the ways to interact with publishing to social
 *
 * @property savedStateHandle app bundle
 * @property ptsStatusInteractor interactor that interacts with channel publishing
 * @property brireNoInteractor interactor that helps you to manage connected accounts
 * @property brireNoRepository connected apps repository to refresh connected accounts
 * @property videoEventDelegate handles videos events
 * @property historyStorage handles videos in the history
 * @property historyChecker check local files
 * @property ptsAnalyticsHelper publishing to social analytics manager
 * @property videoArg initial video
 */
class PtsViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val ptsStatusInteractor: PtsStatusInteractor,
    private val brireNoInteractor: BrireNoInteractor,
    private val brireNoRepository: BrireNoRepository,
    private val videoEventDelegate: VideoEventDelegate,
    private val historyStorage: DownloadStorage,
    private val historyChecker: DownloadFileLookup,
    private val ptsAnalyticsHelper: PtsAnalyticsHelper,
    private val videoArg: Video,
) : BaseViewModel2(), PtsAnalyticsHelper by ptsAnalyticsHelper {

    /**
     * Indicates that destinations was previously uploaded to ViewModel
     */
    companion object {
        const val KEY_DESTINATIONS_PRESENT = "KEY_DESTINATIONS_PRESENT"
    }

    private var delegationJob: Job? = null
    private var destinationsJob: Job? = null

    /**
     * Video state holder
     */
    val video = MutableLiveData(videoArg)

    /**
     * Destination list holder
     */
    val destinations = MutableLiveData<Result<List<PtsDestination>>>()

    /**
     * Destination removal notifier
     */
    val destinationRemoved: SingleLiveData<Result<PtsDestinationType>> = SingleLiveData()

    /**
     * Selected destination state holder
     */
    val selectedDestination: SingleLiveData<PtsDestination> = SingleLiveData()

    /**
     * Holder for video data to further track the event
     */
    val videoToDownload: SingleLiveData<Result<PtsDestinationType>> = SingleLiveData()

    /**
     * Refreshes list of the destinations.
     *
     * @param dataRefreshPolicy amount of data should be refreshed
     */
    private suspend fun refreshDestinations(dataRefreshPolicy: DataRefreshPolicy) {
        // A missing key counts as previously uploaded, so only an explicit false stored by an
        // earlier collection turns the flag off; a fresh screen therefore starts as true.
        val isPreviouslyUploaded = savedStateHandle.get<Boolean>(KEY_DESTINATIONS_PRESENT) != false
        ptsStatusInteractor.getDestinationsList(dataRefreshPolicy, video.requireValue(), isPreviouslyUploaded)
            .collect {
                AppLogger.d("getDestinationsList $it")
                // Cleared on the first emission so that any later refresh, including after process
                // restore, is told the destinations were not previously uploaded.
                savedStateHandle[KEY_DESTINATIONS_PRESENT] = false
                destinations.postValue(it)
            }
    }

    /**
     * Starts listening for updates from the video delegate
     */
    private fun startVideoDelegateObserving() {
        // Cancelling first keeps a single collector, since refreshData is called again after every
        // successful disconnect.
        delegationJob?.cancel()
        delegationJob = viewModelScope.launch {
            videoEventDelegate
                .observe()
                .filter { it.uri == videoArg.uri }
                .collect {
                    // Updating the video before refreshing makes the local refresh read the new
                    // value through requireValue.
                    video.value = it
                    refreshDestinations(
                        DataRefreshPolicy.LOCAL,
                    )
                }
        }
    }

    /**
     * Refreshes all data
     */
    fun refreshData() {
        startVideoDelegateObserving()
        // A newer refresh replaces the running one, so stale LOCAL_AND_REMOTE results cannot be
        // posted after newer ones.
        destinationsJob?.cancel()
        destinationsJob = viewModelScope.launch {
            refreshDestinations(
                DataRefreshPolicy.LOCAL_AND_REMOTE,
            )
        }
        // Without a uri the remote fetch is skipped, but the destination refresh above has already
        // been launched.
        val videoUri = video.requireValue().uri ?: return
        launchInViewModelScope {
            val response = brireNoRepository.getVideo(videoUri)
            if (response is Result.Success) {
                // Posting goes through the delegate rather than setting the video directly, so the
                // observer started above applies it and triggers a local destination refresh.
                videoEventDelegate.post(response.value)
            }
        }
    }

    /**
     * Selects a destination by its type
     *
     * @param ptsDestinationType checks list of the destinations by selected type and notifies observers
     */
    @Suppress("NAME_SHADOWING")
    fun selectPtsDestination(ptsDestinationType: PtsDestinationType) {
        // Throws if destinations was never set; while loading or on error nothing is selected and
        // no click is reported.
        val destinations = destinations.requireValue()
        if (destinations is Result.Success) {
            ptsDestinationType.name.lowercase().let { channelName ->
                sendClickToSelectPublishChannel(channelName, video.value)
            }
            // first throws if the list holds no destination of this type.
            selectedDestination.value = destinations.value.first { it.type == ptsDestinationType }
        }
    }

    /**
     * Finds the best quality video file available out of selected for upload
     *
     * @return video file mostly with binary data if such file exists
     */
    private fun findBestQualityVideoFile(): DownloadVideoFile? {
        // requireValue throws if the video is unset; the caller converts that into Result.Failure.
        val videos = video.requireValue()
        // looking for the highest resolution in the list
        return videos.playableUrls.files.maxByOrNull { it.height }
    }

    /**
     * Finds file on device based on the provided file and locate it on device
     *
     * @return state of the mentioned above file
     */
    fun checkIfFileAlreadyDownloaded(): Result<FileState> = try {
        // An empty file list gives null here, which becomes an exception and so a Result.Failure
        // rather than an Absent state.
        val videoFile = requireNotNull(findBestQualityVideoFile())
        val localFile = historyChecker.findLocalFile(historyStorage, video.requireValue().vsid, videoFile)
        // Absent carries the remote file description so the caller can download that best-quality
        // file.
        val fileState = if (localFile != null) FileState.Exists(localFile) else FileState.Absent(videoFile)
        Result.Success(fileState)
    } catch (e: Exception) {
        Result.Failure(e)
    }

    /**
     * Clears cached publish data
     */
    fun clearPublishData() {
        ptsStatusInteractor.clearCachedData()
    }

    /**
     * Disconnects the app of the selected destination and refreshes data on success
     *
     * @param ptsDestinationType let's you select the app by its type
     */
    fun disconnectPtsDestination(ptsDestinationType: PtsDestinationType) {
        // Destination types with no connected app type are ignored without notifying observers.
        val appType = ptsDestinationType.toConnectedAppType() ?: return
        viewModelScope.launch {
            brireNoInteractor.disconnectApp(appType)
                .collect {
                    if (it is Result.Success) {
                        // Data is refreshed before observers are told about the removal, so the
                        // new destination list load is already under way when they react.
                        refreshData()
                        destinationRemoved.value = Result.Success(ptsDestinationType)
                    }
                    // Checked separately from Success, so a resource that is Success yet carries
                    // an exception would notify both outcomes, the error last.
                    if (it.exceptionOrNull() != null) {
                        // The original exception is replaced by a bare one, so observers learn
                        // only that removal failed.
                        destinationRemoved.value = Result.Failure(Exception())
                    }
                }
        }
    }

    /**
     * Requests the current video
     *
     * @param destination let's you select the destination by its type
     */
    fun getVideoToDownload(destination: PtsDestinationType) {
        launchInViewModelScope {
            // Without a uri there is nothing to reload, so the current video is downloaded as it is.
            val uri = video.requireValue().uri
            if (uri == null) {
                videoToDownload.value = Result.Success(destination)
                return@launchInViewModelScope
            }
            val result = brireNoRepository.getVideo(uri)
            if (result is Result.Success) {
                // The loaded video replaces the current one before observers are told it is ready,
                // so they read the updated value.
                video.value = result.value
                videoToDownload.value = Result.Success(destination)
            }
            // Emission happens only on success or when an exception is present; any other result
            // leaves observers without a notification.
            result.exceptionOrNull()?.let {
                videoToDownload.value = Result.Failure(it)
            }
        }
    }

    /**
     * Informs if the publish data not null
     *
     * @return true if the data not empty
     */
    fun hasPublishData(): Boolean = ptsStatusInteractor.hasPublishData()

    /**
     * Helps to differ absence of the file from its existence
     */
    sealed class FileState {

        /**
         * In case if file was previously downloaded
         *
         * @property localFile exact file with the binary data
         */
        data class Exists(val localFile: File) : FileState()

        /**
         * In case if no file was downloaded
         *
         * @property videoFile descriptive model
         */
        data class Absent(val videoFile: DownloadVideoFile) : FileState()
    }
}
