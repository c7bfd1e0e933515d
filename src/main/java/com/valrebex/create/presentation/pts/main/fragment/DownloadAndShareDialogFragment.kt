/*
 * A dialog fragment, shown over a calling fragment, that shares one video to Instagram or
 * Pinterest. Once its view exists, it checks that the target app is installed and asks the view
 * model which destination to use. It then either shares a file that is already downloaded or gets
 * write permission and starts an export download. Download statuses for this video move through
 * downloadingState into DownloadObserver, which drives a countable progress dialog and hands the
 * finished file to shareTo. shareTo checks the download, shares it, records analytics and
 * dismisses the fragment.
 */
package com.valrebex.create.presentation.pts.main.fragment

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewmodel.CreationExtras
import download.DownloadController
import androidx.core.os.bundleOf
import com.beldarex.presentation.extensions.showToast
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import com.beldarex.common.manager.PermissionsManager
import com.beldarex.common.util.PermissionApiHelper
import com.beldarex.common.util.SystemUtils
import com.beldarex.domain.util.Result
import com.beldarex.presentation.ui.base.dialog.BaseDialogFragment
import com.beldarex.presentation.ui.base.view.TransformLiveData
import com.valrebex.create.event.AnalyticsOrigin
import com.valrebex.create.event.AnalyticsUpsellOrigin
import com.valrebex.create.framework.domain.model.DownloadVideoFile
import com.valrebex.create.framework.domain.model.Video
import com.valrebex.create.presentation.dialog.CountableProgressDialogFragment
import com.valrebex.create.presentation.dialog.VideoUnAvailableDialog
import com.valrebex.create.presentation.pts.data.PtsDestinationType
import com.valrebex.create.presentation.pts.main.viewmodel.DownloadAndShareViewModel
import com.valrebex.create.presentation.pts.utils.ShareUtils
import crash.CrashReporter
import java.io.File
import kotlin.LazyThreadSafetyMode
import app.download.DownloadRequest
import app.download.DownloadResult
import app.download.DownloadRequestType
import app.startup2.VideoDownloadUtils
import app.publish2.OverflowMenuHandler
import kotlin.Unit
import com.vimeocreate.videoeditor.moviemaker.R

@Suppress("TooManyFunctions")
internal class DownloadAndShareDialogFragment : BaseDialogFragment() {

    /**
     * Read lazily from the arguments set by show(); requireNotNull throws if the fragment was
     * created some other way.
     */
    private val origin by lazy {
        requireNotNull(requireArguments().getParcelable<AnalyticsOrigin>(KEY_ORIGIN))
    }

    private val video by lazy {
        requireNotNull(requireArguments().getParcelable<Video>(KEY_VIDEO))
    }

    private val destinationType: PtsDestinationType by lazy {
        // The cast throws if the destination argument is missing or of another type.
        requireArguments().getSerializable(KEY_PTS_DESTINATION) as PtsDestinationType
    }

    private val systemUtils: SystemUtils by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<SystemUtils>()
    }

    // Koin-scoped view model, created with the video as its parameter
    private val viewModel: DownloadAndShareViewModel by viewModel { parametersOf(video) }

    private val downloadDelegate: DownloadController by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<DownloadController>()
    }
    /**
     * This initializer runs when the fragment is constructed, so downloadDelegate is resolved from
     * Koin at that point. The transform picks this video's entry by vsid, so a null value means
     * the manager has no status for this video.
     */
    val downloadingState: LiveData<DownloadResult?> =
        TransformLiveData(downloadDelegate.downloadManager.downloadStatuses()) { it[video.vsid] }

    /**
     * Handles the write permission that must be granted before a download starts.
     */
    private val permissionManager = PermissionsManager(PermissionApiHelper.write)

    private val instagramShareUtils: ShareUtils by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<ShareUtils>(named("instagram_share_utils"))
    }
    private val pinterestShareUtils: ShareUtils by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<ShareUtils>(named("pinterest_share_utils"))
    }

    /**
     * Non-null while a download's progress dialog is showing. It keeps a second download from
     * starting, and DownloadObserver sets it back to null when the download ends.
     */
    var progressDialog: CountableProgressDialogFragment? = null

    companion object {
        const val KEY_PTS_DESTINATION = "KEY_PTS_DESTINATION"
        private const val TAG = "DownloadAndShareToDialogFragment"
        private const val KEY_ORIGIN = "KEY_ORIGIN"
        private const val KEY_VIDEO = "KEY_VIDEO"

        fun show(
            callingFragment: Fragment,
            origin: AnalyticsOrigin,
            video: Video,
            ptsDestinationType: PtsDestinationType
        ) {
            DownloadAndShareDialogFragment().apply {
                arguments = bundleOf(
                    KEY_ORIGIN to origin,
                    KEY_VIDEO to video,
                    KEY_PTS_DESTINATION to ptsDestinationType
                )
                // The caller becomes the target fragment so that requireListener can reach it
                // later. Any caller that does not implement OverflowMenuHandler is rejected before
                // the dialog is shown.
                when (callingFragment) {
                    is OverflowMenuHandler -> {
                        setTargetFragment(callingFragment, 0)
                        show(callingFragment.parentFragmentManager, TAG)
                    }
                    else -> throw IllegalStateException("Must implement ${OverflowMenuHandler::class.java.simpleName}")
                }
            }
        }
    }

    /**
     * Does nothing until permission is granted. After that, the observer is attached before the
     * download is requested so it can receive this download's statuses. DownloadObserver ignores
     * statuses until the trailing lambda has created the progress dialog and stored it in
     * progressDialog.
     */
    private fun downloadAndShare(destination: PtsDestinationType, videoFile: DownloadVideoFile) {
        permissionManager.requestPermissions(
            this,
            systemUtils,
            object : PermissionsManager.OnPermissionGrantedListener() {
                override fun onPermissionsGranted() {
                    downloadingState.observe(viewLifecycleOwner, DownloadObserver(this@DownloadAndShareDialogFragment, destination))
                    val request = DownloadRequest(
                        origin = AnalyticsOrigin.PublishToSocial,
                        source = videoFile,
                        video = video,
                        type = DownloadRequestType.EXPORT_SHARE
                    )

                    // Skips the request while an earlier download still has its progress dialog
                    // open.
                    if (progressDialog == null) {
                        downloadDelegate.download(requireContext(), request) {
                            val message = getString(R.string.fragment_pts_countable_dialog_message)
                            val dialog = CountableProgressDialogFragment()
                            dialog.show(parentFragmentManager, "CountableProgressDialogFragment")
                            dialog.arguments = bundleOf("ARG_MESSAGE" to message)
                            progressDialog = dialog
                        }
                    }
                }
            }
        )
    }

    /**
     * Exists shares the local file directly and skips the download. Absent downloads the given
     * video file first. A failure shows a toast, logs the video description and closes the
     * fragment.
     */
    private fun downloadAndShareTo(destination: PtsDestinationType) {
        viewModel.checkIfFileAlreadyDownloaded()
            .onSuccess {
                when (it) {
                    is DownloadAndShareViewModel.FileState.Exists -> shareTo(destination, it.localFile)
                    is DownloadAndShareViewModel.FileState.Absent -> downloadAndShare(destination, it.videoFile)
                }
            }
            .onFailure {
                requireContext().showToast(R.string.download_error)
                CrashReporter.getInstance().logException(
                    IllegalStateException("Downloads list is empty for ${VideoDownloadUtils.describeVideo(video)}")
                )
                dismiss()
            }
    }

    /**
     * The package name of the chosen share helper decides whether the app is installed. If it is
     * missing, the user is sent to Google Play, the attempt is recorded with appSuccess = false
     * and nothing is downloaded.
     */
    private fun downloadIfAppInstalled(shareUtils: ShareUtils, destination: PtsDestinationType) {
        if (systemUtils.isAppInstalled(shareUtils.delegate.getPackageName())) {
            viewModel.getVideoToDownload(destination)
        } else {
            shareUtils.openGooglePlayToInstallApp(requireActivity())
            viewModel.sendPublishToSocialSuccess(origin, video, destination, appSuccess = false)
            dismiss()
        }
    }

    private fun listenerOrNull(): OverflowMenuHandler? {
        return targetFragment as? OverflowMenuHandler
    }

    /**
     * Throws when the target fragment is missing or does not implement OverflowMenuHandler.
     */
    private fun requireListener(): OverflowMenuHandler = listenerOrNull()
        ?: throw IllegalStateException("Target fragment doesn't implement OverflowActionListener.")

    /**
     * Shares only when the download check returns Success. A destination other than Instagram or
     * Pinterest shares nothing but is still recorded as a success.
     */
    fun shareTo(destination: PtsDestinationType, file: File) {
        val checkDownloadResult = VideoDownloadUtils.checkDownloadFiles(video)
        val isSuccess = checkDownloadResult is Result.Success<Unit>
        if (isSuccess) {
            when (destination) {
                PtsDestinationType.INSTAGRAM ->
                    instagramShareUtils.share(requireActivity(), video.name, file)
                PtsDestinationType.PINTEREST ->
                    pinterestShareUtils.share(requireActivity(), video.name, file)
                else -> {
                }
            }
            viewModel.sendPublishToSocialSuccess(origin, video, destination)
        }
        // On failure, the failure analytics keep the original origin, while the unavailable-video
        // dialog gets an origin specific to the destination.
        checkDownloadResult.exceptionOrNull()?.let {
            val updatedOrigin = when (destination) {
                PtsDestinationType.INSTAGRAM -> AnalyticsUpsellOrigin.VideoUnAvailable.PtsInstagram
                PtsDestinationType.PINTEREST -> AnalyticsUpsellOrigin.VideoUnAvailable.PtsPinterest
                else -> origin
            }
            viewModel.sendPublishToSocialFailure(origin, video, destination, it)
            VideoUnAvailableDialog.VideoUnAvailableDialogLauncher.show(this, origin = updatedOrigin)
        }
        // The fragment closes on Success or Failure; a result of any other type leaves it open.
        if (isSuccess || checkDownloadResult is Result.Failure) {
            dismiss()
        }
    }

    /**
     * Empty extras are returned instead of the fragment's defaults, so the view model gets only
     * the Koin parameter given in the viewModel delegate.
     */
    override val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtras.Empty

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // No content is set on this ComposeView, so the fragment draws nothing of its own.
        return ComposeView(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The target fragment is told about the video before any download or share begins.
        requireListener().onVideoSelected(video)

        // This local shadows the property of the same name and holds the helper for whichever
        // destination was passed in; any destination other than Instagram or Pinterest throws.
        val instagramShareUtils = when (destinationType) {
            PtsDestinationType.INSTAGRAM -> instagramShareUtils
            PtsDestinationType.PINTEREST -> pinterestShareUtils
            else -> throw IllegalArgumentException("${destinationType.name} is not supported")
        }

        // The destination chosen here comes back through the LiveData observed below. LiveData
        // hands its latest value to the observer once the view lifecycle becomes active, so a
        // value set before this observe call is still delivered.
        downloadIfAppInstalled(instagramShareUtils, destinationType)

        viewModel.getVideoToDownload().observe(viewLifecycleOwner) { result ->
            result.onSuccess {
                downloadAndShareTo(it)
            }
            result.onFailure {
                requireContext().showToast(R.string.download_error)
                CrashReporter.getInstance().logException(
                    IllegalStateException("Downloads list is empty for ${VideoDownloadUtils.describeVideo(video)}")
                )
                dismiss()
            }
        }
    }

    /**
     * Keeps a strong reference to the fragment and changes its progressDialog field directly. It
     * is removed from downloadingState on the first final result.
     */
    class DownloadObserver(
        val fragment: DownloadAndShareDialogFragment,
        val destination: PtsDestinationType
    ) : Observer<DownloadResult?> {
        override fun onChanged(result: DownloadResult?) {
            val progressDialog = fragment.progressDialog
            // Statuses that arrive before the progress dialog exists are dropped.
            progressDialog ?: return
            result ?: return

            when (result) {
                is DownloadResult.ProgressResult -> {
                    // The value goes to both the dialog and its bar; the bar can be null before
                    // the dialog's view is created.
                    progressDialog.progress = result.progress
                    progressDialog.progressBar?.setProgressAnimated(result.progress)
                }
                is DownloadResult.FailureResult -> {
                    progressDialog.dismiss()
                    // Removing the observer and clearing progressDialog stops later statuses from
                    // reaching a dismissed fragment and lets a new download start.
                    fragment.downloadingState.removeObserver(this)
                    fragment.progressDialog = null
                    fragment.requireContext().showToast(R.string.download_error)
                    fragment.dismiss()
                }
                is DownloadResult.SuccessResult -> {
                    progressDialog.dismiss()
                    fragment.downloadingState.removeObserver(this)
                    fragment.progressDialog = null
                    fragment.shareTo(destination, File(Uri.parse(result.filePath).path.toString()))
                }
            }
        }
    }
}
