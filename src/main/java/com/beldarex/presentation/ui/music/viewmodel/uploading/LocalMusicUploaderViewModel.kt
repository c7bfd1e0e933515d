/*
 * Drives uploading a locally picked audio file. requestUpload either shows a terms dialog or goes
 * straight to onTermsAgreed, which requests audio-read permission. A granted permission fires
 * showMusicPicker, and upload then takes a uri. upload reads the track's info, rejects short
 * tracks, calls the repository and maps the outcome into uploadingState, logging analytics through
 * the delegated LocalMusicUploadAnalytics. The uploadingJob field lets resetUploading cancel the
 * running upload and clear the state that isUploading reads.
 */
package com.beldarex.presentation.ui.music.viewmodel.uploading

import android.content.Context
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import com.beldarex.common.manager.PermissionsManager
import com.beldarex.common.util.PermissionApiHelper
import com.beldarex.common.util.SystemUtils
import com.beldarex.data.ab.LocalMusicUploadFeatureManager
import com.beldarex.data.repository.WifiConnectivityStatus
import com.beldarex.domain.analytics.AnalyticsTracker
import com.beldarex.domain.repository.music.MusicRepository
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.view.ActionLiveData
import com.beldarex.presentation.ui.base.view.SingleLiveData
import com.beldarex.presentation.ui.base.viewmodel.BaseFragmentViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Implements PermissionListener itself, so passing this to requestPermissions routes the grant
 * back to onPermissionsGranted.
 */
class LocalMusicUploaderViewModel(
    private val context: Context,
    private val featureManager: LocalMusicUploadFeatureManager,
    private val repository: MusicRepository,
    private val infoRetriever: MusicInfoRetriever,
    private val wifiConnectivityStatus: WifiConnectivityStatus,
    private val systemUtils: SystemUtils,
    analyticsTracker: AnalyticsTracker
) : BaseFragmentViewModel(),
    LocalMusicUploadAnalytics by LocalMusicUploadAnalyticsImpl(analyticsTracker),
    PermissionsManager.PermissionListener {

    val uploadAvailability = SingleLiveData<Boolean>()
    val showTermsDialog = SingleLiveData<String>()
    val showMusicPicker = ActionLiveData()

    /**
     * Holds null when idle, Uploading while the job runs, then Uploaded or an Error subtype;
     * resetUploading returns it to null.
     */
    val uploadingState = MutableLiveData<UploadingState>()

    /**
     * Replaced on each upload call, so only the latest job is kept for resetUploading to cancel.
     */
    private var uploadingJob: Job? = null
    val permissionsManager = PermissionsManager(PermissionApiHelper.audioRead)

    fun checkUploadAvailability() {
        launch {
            uploadAvailability.value = featureManager.isLocalUploadingAvailable()
        }
    }

    fun onTermsAgreed(fragment: Fragment, vsid: String?) {
        // The agreement is recorded in a coroutine that is not awaited, so the log and permission
        // request below do not wait for it.
        launch {
            featureManager.onTermsAgreed()
        }
        logTermsDialogAction(vsid, true)
        permissionsManager.requestPermissions(fragment, systemUtils, this, true)
    }

    fun onTermsCancelled(vsid: String?) {
        logTermsDialogAction(vsid, false)
    }

    fun onOpenTerms(fragment: Fragment, url: String) {
        featureManager.onOpenTerms(fragment, url)
    }

    override fun onPermissionsGranted() {
        showMusicPicker.sendAction()
    }

    fun upload(vsid: String, uri: String, flow: String) {
        uploadingJob = launch {
            uploadingState.value = UploadingState.Uploading

            val musicInfo = infoRetriever.getMusicInfo(uri)
            // The last path segment of the uri, or null when it has none, is passed to the
            // processing and uploading log calls.
            val id = Uri.parse(uri).lastPathSegment
            logMusicProcessingStarted(vsid, flow, id, musicInfo.size, musicInfo.format, musicInfo.duration, musicInfo.bitrate)

            // tracks shorter than 10 seconds are rejected
            if (musicInfo.duration / 1000 < 10) {
                // Integer division means a duration of 9999 gives 9 and is rejected, while 10000
                // gives 10 and continues; the job returns before the repository is called.
                uploadingState.value = UploadingState.Error.TooShort(10)
                return@launch
            }

            logMusicUploadingStarted(vsid, flow, id, musicInfo.size, musicInfo.format, musicInfo.duration, musicInfo.bitrate)
            // Taken just before the repository call, so the time logged on success covers only the
            // upload.
            val startTime = System.currentTimeMillis()

            val result = repository.uploadLocalMusic(vsid, uri, musicInfo.title)
            result.onSuccess {
                val endTime = System.currentTimeMillis()
                uploadingState.value = UploadingState.Uploaded(it, uri, musicInfo.title, musicInfo.artist)
                logUploadStatus(vsid, true, flow)
                logMusicUploadingFinished(vsid, flow, id, musicInfo.size, musicInfo.format, musicInfo.duration, musicInfo.bitrate, musicInfo.size, endTime - startTime, wifiConnectivityStatus.isAvailable())
                logMusicProcessingFinished(vsid, flow, id, musicInfo.size, musicInfo.format, musicInfo.duration, musicInfo.bitrate)
            }
            result.onError {
                // Only two repository errors get specific states; any other error falls back to
                // the general server message.
                uploadingState.value = when (it) {
                    is MusicRepository.Error.UnsupportedUploadingFormatError -> UploadingState.Error.InvalidFormat(musicInfo.format)
                    is MusicRepository.Error.NetworkError -> UploadingState.Error.General(context.getString(R.string.core_network_error_dialog_message))
                    else -> UploadingState.Error.General(context.getString(R.string.core_server_error_dialog_title))
                }

                logUploadStatus(vsid, false, flow)
                // errorDomain is the string form of the error state set just above, so the mapping
                // must run first.
                logMusicProcessingFinished(vsid, flow, id, musicInfo.size, musicInfo.format, musicInfo.duration, musicInfo.bitrate, isSuccessful = false, errorDomain = uploadingState.value.toString())
            }
        }
    }

    fun resetUploading() {
        // Cancels any running upload job, then clears the state so isUploading returns false.
        uploadingJob?.cancel()
        uploadingState.value = null
    }

    fun isUploading() = uploadingState.value == UploadingState.Uploading

    override fun onCleared() {
        super.onCleared()
        // Disposes the retriever after the base cleanup has run.
        infoRetriever.dispose()
    }

    fun requestUpload(fragment: Fragment, flow: String, tab: LocalMusicUploadAnalytics.Tab, vsid: String?) {
        logClickToUpload(vsid, tab, flow)

        // If terms still need agreeing, the dialog gets the terms URL; otherwise the agreed path
        // runs directly, recording agreement and requesting the audio permission.
        withLoading {
            if (featureManager.shouldShowTermsDialog()) {
                showTermsDialog.value = featureManager.termsUrl
                logShowTermsDialog(vsid)
            } else {
                onTermsAgreed(fragment, vsid)
            }
        }
    }
}
