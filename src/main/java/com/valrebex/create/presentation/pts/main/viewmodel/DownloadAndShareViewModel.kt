package com.valrebex.create.presentation.pts.main.viewmodel

import androidx.lifecycle.LiveData
import app.download.DownloadFileLookup
import app.download.DownloadStorage
import app.repository.BrireNoRepository
import app.viewmodel.BaseViewModel2
import com.beldarex.presentation.ui.base.view.SingleLiveData
import com.valrebex.create.framework.domain.model.DownloadVideoFile
import com.valrebex.create.framework.domain.model.Video
import com.valrebex.create.presentation.pts.data.PtsDestinationType
import com.valrebex.create.presentation.pts.util.PtsAnalyticsHelper
import java.io.File

/**
 * Backs the download-and-share dialog (Instagram, Pinterest): refreshes the video before its file is
 * downloaded, and tells whether the best-quality file is already on the device. The share analytics
 * go through [PtsAnalyticsHelper].
 */
class DownloadAndShareViewModel(
    private val downloadStorage: DownloadStorage,
    private val downloadFileLookup: DownloadFileLookup,
    private val brireNoRepository: BrireNoRepository,
    private val ptsAnalyticsHelper: PtsAnalyticsHelper,
    private var video: Video
) : BaseViewModel2(), PtsAnalyticsHelper by ptsAnalyticsHelper {

    private val videoToDownload = SingleLiveData<Result<PtsDestinationType>>()

    /** Tells the destination once the video is reloaded (its file urls may have changed), or the failure. */
    fun getVideoToDownload(): LiveData<Result<PtsDestinationType>> = videoToDownload

    fun getVideoToDownload(destination: PtsDestinationType) {
        launchInViewModelScope {
            val uri = video.uri
            if (uri == null) {
                videoToDownload.value = Result.success(destination)
                return@launchInViewModelScope
            }
            when (val result = brireNoRepository.getVideo(uri)) {
                is com.beldarex.domain.util.Result.Success -> {
                    video = result.value
                    videoToDownload.value = Result.success(destination)
                }
                is com.beldarex.domain.util.Result.Failure -> videoToDownload.value = Result.failure(result.exception)
                is com.beldarex.domain.util.Result.Progress -> Unit
            }
        }
    }

    /** Fails when the video has no file to download. */
    fun checkIfFileAlreadyDownloaded(): Result<FileState> = runCatching {
        val videoFile = requireNotNull(video.playableUrls.files.maxByOrNull { it.height })
        val localFile = downloadFileLookup.findLocalFile(downloadStorage, video.vsid, videoFile)
        if (localFile != null) FileState.Exists(localFile) else FileState.Absent(videoFile)
    }

    sealed class FileState {
        data class Exists(val localFile: File) : FileState()

        data class Absent(val videoFile: DownloadVideoFile) : FileState()
    }
}
