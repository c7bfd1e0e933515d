/*
 * Shows the destinations a video can be published or shared to, and routes the user's choice. The
 * view model supplies the destination list, the selected destination and the video to download as
 * LiveData. Facebook and YouTube choices navigate to their publish screens. Instagram and
 * Pinterest first check that the target app is installed, then share a local copy of the video,
 * downloading it first when none exists. A download is tracked by progressDialog together with a
 * DownloadObserver on downloadingState: while the dialog exists no second download is enqueued,
 * and the observer clears it on success or failure. Leaving the screen records a cancel event
 * before going back.
 */
package com.valrebex.create.presentation.pts.main.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.presentation.ui.base.view.SafeClickListener
import com.beldarex.presentation.ui.base.view.TransformLiveData
import com.beldarex.presentation.ui.base.view.gone
import com.beldarex.presentation.ui.base.view.getColor
import com.beldarex.presentation.ui.base.view.onBackPressed
import com.beldarex.presentation.ui.base.view.visible
import com.google.android.material.snackbar.Snackbar
import com.valrebex.create.event.AnalyticsOrigin
import com.valrebex.create.event.AnalyticsUpsellOrigin
import com.valrebex.create.framework.domain.model.DownloadVideoFile
import com.valrebex.create.framework.domain.model.Video
import com.valrebex.create.presentation.base.fragment.BaseFragment
import com.valrebex.create.presentation.dialog.CountableProgressDialogFragment
import com.valrebex.create.presentation.dialog.VideoUnAvailableDialog
import com.valrebex.create.presentation.pts.data.PtsDestination
import com.valrebex.create.presentation.pts.data.PtsDestinationType
import com.valrebex.create.presentation.pts.main.adapter.PtsAdapter
import com.valrebex.create.presentation.pts.main.adapter.PtsAdapterItemsConverter
import com.valrebex.create.presentation.pts.main.viewmodel.PtsViewModel
import com.valrebex.create.presentation.pts.utils.ShareUtils
import com.valrebex.create.presentation.pts.utils.error.PtsErrorHelper
import com.vimeocreate.videoeditor.moviemaker.R
import com.beldarex.common.manager.PermissionsManager
import com.beldarex.presentation.extensions.snackbar
import app.download.DraftDownloads
import app.download.DownloadRequestType
import go.ConfirmDialogListener
import dialog.DialogHelper
import crash.CrashReporter
import java.io.File
import app.download.DownloadRequest
import app.download.DownloadResult
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import app.extractor.requireValue
import app.startup2.VideoDownloadUtils
import com.beldarex.common.util.SystemUtils
import com.beldarex.domain.util.Result
import config.ParseConfig
import network.errors.NetworkUnavailableError

class PtsFragment : BaseFragment(), ConfirmDialogListener {

    private val systemUtils: SystemUtils by inject()
    /**
     * The video argument is read when the view model is first created and is passed to it as its
     * parameter, so EXTRA_VIDEO must already be in the arguments at that point.
     */
    private val viewModel: PtsViewModel by viewModel {
        parametersOf(video)
    }
    /**
     * The two ShareUtils instances are told apart by Koin qualifier, and shareTo and
     * downloadIfAppInstalled pick one by destination.
     */
    private val instagramShareUtils: ShareUtils by inject(named("instagram_share_utils"))
    private val pinterestShareUtils: ShareUtils by inject(named("pinterest_share_utils"))
    /**
     * Only the external storage write permission is checked and requested before a download is
     * enqueued.
     */
    private val permissionManager = PermissionsManager(Manifest.permission.WRITE_EXTERNAL_STORAGE)

    private val layoutId = R.layout.fragment_pts

    private lateinit var adapterItemsConverter: PtsAdapterItemsConverter
    private lateinit var destinationsAdapter: PtsAdapter

    /**
     * Both arguments are required: on first access the non-null assertion throws if the bundle
     * lacks EXTRA_VIDEO or EXTRA_ORIGIN.
     */
    private val video by lazy { requireArguments().getParcelable<Video>(EXTRA_VIDEO)!! }

    private val origin by lazy { requireArguments().getParcelable<AnalyticsOrigin>(EXTRA_ORIGIN)!! }

    companion object {
        const val EXTRA_VIDEO = "EXTRA_VIDEO"
        const val EXTRA_ORIGIN = "EXTRA_ORIGIN"
    }

    override fun getLayoutId() = layoutId

    private val downloadDelegate: DraftDownloads by inject()

    // Download state of this fragment's video, picked out of all running downloads
    internal val downloadingState: LiveData<DownloadResult?> =
        TransformLiveData(downloadDelegate.downloadStatuses()) { it[video.vsid] }
    /**
     * Non-null while a download started here is in progress. downloadAndShare enqueues only when
     * it is null, and DownloadObserver sets it back to null after success or failure, so this
     * screen has at most one such download enqueued at a time.
     */
    private var progressDialog: CountableProgressDialogFragment? = null

    /**
     * A confirmed dialog leaves through back(), so the publishing-cancel event is sent as well.
     */
    override fun onConfirmDialogSuccess() {
        back()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // only results the permission manager did not handle go on to super
        if (!permissionManager.onRequestPermissionResult(requireActivity(), requestCode)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Data is refreshed before the observers in setupUi attach. The system back press and the
     * toolbar's navigation icon share one path: it clears the publish data, records a close event
     * and then goes back.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.refreshData()
        setupUi()
        onBackPressed {
            viewModel.clearPublishData()
            closeUserAction()
        }
    }

    override fun back() {
        // The cancel event goes out before the base class navigates away, using the origin and
        // video from the arguments.
        viewModel.sendPublishingCancel(origin, video)
        super.back()
    }

    private fun setupUi() {

        requireView().findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            viewModel.clearPublishData()
            closeUserAction()
        }

        // The transcoding notice is shown only when the edit session is not at maximum resolution.
        requireView().findViewById<View>(R.id.video_transcoding_notice_view).visibility = if (video.editSession.isMaxResolution) View.GONE else View.VISIBLE

        initRecyclerView()

        viewModel.destinations.observe(viewLifecycleOwner) { result -> updateWithDestinations(result) }
        // Facebook and YouTube navigate with the view model's current video, which requireValue
        // expects to be set. Instagram and Pinterest go through the installed-app check, and any
        // other type is ignored.
        viewModel.selectedDestination.observe(viewLifecycleOwner) {
            when (it.type) {
                PtsDestinationType.FACEBOOK -> {
                    findNavController().navigate(PtsFragmentDirections.actionPtsFragmentToFacebookPublishFragment(it, viewModel.video.requireValue()))
                }
                PtsDestinationType.YOUTUBE -> {
                    findNavController().navigate(PtsFragmentDirections.actionPtsFragmentToYoutubePublishFragment(it, viewModel.video.requireValue()))
                }
                PtsDestinationType.INSTAGRAM -> {
                    downloadIfAppInstalled(instagramShareUtils, PtsDestinationType.INSTAGRAM)
                }
                PtsDestinationType.PINTEREST -> {
                    downloadIfAppInstalled(pinterestShareUtils, PtsDestinationType.PINTEREST)
                }
                else -> {
                }
            }
        }

        // A Success here carries the destination to share to, as requested by getVideoToDownload.
        // Any result holding an exception shows the download error and is sent to crash reporting.
        viewModel.videoToDownload.observe(viewLifecycleOwner) {
            if (it is Result.Success) {
                downloadAndShareTo(it.value)
            }
            if (it.exceptionOrNull() != null) {
                snackbar(getString(R.string.download_error))
                CrashReporter.getInstance().recordException(IllegalStateException("Downloads list is empty for ${video.vsid}"))
            }
        }

        requireView().findViewById<View>(R.id.publish_button).setOnClickListener(
            SafeClickListener {
                onPublishButtonClicked()
            }
        )
    }

    private fun onPublishButtonClicked() {
        // Publishing needs chosen publish data. With it, the confirm screen opens with the same
        // origin and video. Without it, a dialog asks the user to pick a destination.
        if (viewModel.hasPublishData()) {
            val directions = PtsFragmentDirections.actionPtsToPtsConfirmFragment(origin, video)
            findNavController().navigate(directions)
        } else {
            DialogHelper.showDialogFromResources(
                this,
                null,
                title = R.string.pts_dialog_select_destination_title,
                message = R.string.pts_dialog_select_destination_description
            )
        }
    }

    private fun downloadIfAppInstalled(shareUtils: ShareUtils, destination: PtsDestinationType) {
        // When the target app's package is missing, openGooglePlayToInstallApp is called and the
        // success event is sent with false as its last argument. No download starts in that case.
        if (systemUtils.isAppInstalled(shareUtils.delegate.getPackageName())) {
            viewModel.getVideoToDownload(destination)
        } else {
            shareUtils.openGooglePlayToInstallApp(requireActivity())
            viewModel.sendPublishToSocialSuccess(origin, video, destination, false)
        }
    }

    private fun downloadAndShareTo(destination: PtsDestinationType) {
        // The view model's check decides between sharing an existing local file and downloading
        // one first. .also handles the success case and .run the failure case of the same result,
        // so a failed check shows the download error and is reported instead.
        viewModel.checkIfFileAlreadyDownloaded()
            .also { checkResult ->
                (checkResult as? Result.Success<*>)?.let {
                    when (val fileState = it.value) {
                        is PtsViewModel.FileState.Exists -> {
                            shareTo(destination, fileState.localFile)
                        }
                        is PtsViewModel.FileState.Absent -> {
                            downloadAndShare(destination, fileState.videoFile)
                        }
                    }
                }
            }
            .run {
                exceptionOrNull()?.run {
                    snackbar(getString(R.string.download_error))
                    CrashReporter.getInstance().recordException(IllegalStateException("Downloads list is empty for ${video.vsid}"))
                }
            }
    }

    private fun downloadAndShare(destination: PtsDestinationType, videoFile: DownloadVideoFile) {
        val systemUtils = this.systemUtils

        val context = requireContext()

        // Both branches register a fresh DownloadObserver on downloadingState and build the same
        // export-share request. The second branch does this only after the permission callback
        // reports true.
        if (permissionManager.isAllPermissionsGranted(context)) {
            downloadingState.observe(viewLifecycleOwner, DownloadObserver(this, destination))
            val request = DownloadRequest(AnalyticsOrigin.PublishToSocial, videoFile, video, DownloadRequestType.EXPORT_SHARE)

            // The progress dialog doubles as the in-flight flag: it is created right after
            // enqueueing, so a further request while it is shown enqueues nothing.
            if (progressDialog == null) {
                downloadDelegate.enqueue(request)
                progressDialog = showProgressDialog()
            }
        } else {
            permissionManager.requestPermissions(this, systemUtils, PermissionResult { isGranted ->
                if (isGranted) {
                    downloadingState.observe(viewLifecycleOwner, DownloadObserver(this, destination))
                    val request = DownloadRequest(AnalyticsOrigin.PublishToSocial, videoFile, video, DownloadRequestType.EXPORT_SHARE)

                    if (progressDialog == null) {
                        downloadDelegate.enqueue(request)
                        progressDialog = showProgressDialog()
                    }
                } else {
                    // When the permission is denied and the system would not show a rationale, the
                    // user is sent to the app's settings, where the permission can still be
                    // granted.
                    if (!permissionManager.shouldShowRationale(requireActivity())) systemUtils.openSettings(this)
                }
            })
        }
    }

    /** The countable progress dialog of a download started here, shown in this fragment's manager. */
    private fun showProgressDialog() = CountableProgressDialogFragment().also {
        // The message comes from resources and reaches the dialog through its arguments. Using the
        // child fragment manager ties the dialog to this fragment.
        it.arguments = bundleOf(CountableProgressDialogFragment.ARG_MESSAGE to getString(R.string.fragment_pts_countable_dialog_message))
        it.show(childFragmentManager, "CountableProgressDialogFragment")
    }

    /** The grant result of a permission request; a denial with or without rationale reads false. */
    private class PermissionResult(private val onResult: (Boolean) -> Unit) : PermissionsManager.PermissionListener {
        override fun onPermissionsGranted() = onResult(true)

        override fun onPermissionsDenied() = onResult(false)

        /**
         * A request to explain the permission is also treated as a denial, so downloadAndShare
         * takes its denied branch.
         */
        override fun showExplainPermissionDialog(permissions: List<String>) = onResult(false)
    }

    @SuppressLint("ResourceType")
    private fun updateWithDestinations(result: Result<List<PtsDestination>>) {
        // The button's style follows hasPublishData on every result. Its enabled state follows the
        // result kind: disabled during progress and on error, enabled on success.
        updatePublishButtonState()

        // Example: a refresh that returns Progress while three destinations are listed keeps the
        // spinner hidden, since itemCount is 3, but still disables publishing.
        if (result is Result.Progress) {
            // show the progress only while the list is still empty
            if (requireView().findViewById<RecyclerView>(R.id.destinations_recycler_view).adapter?.itemCount == 0) {
                requireView().findViewById<View>(R.id.destinations_progress).visible()
            }
            requireView().findViewById<android.widget.TextView>(R.id.publish_button).isEnabled = false
        }

        if (result is Result.Success) {
            requireView().findViewById<View>(R.id.destinations_recycler_view).visible()
            requireView().findViewById<View>(R.id.destinations_error_view).gone()

            // Items are built from the view model's video and the destination list by the
            // converter created in onAttach.
            destinationsAdapter.items =
                adapterItemsConverter.convert(viewModel.video.requireValue(), result.value)


            requireView().findViewById<android.widget.TextView>(R.id.publish_button).isEnabled = true
        }

        val error = result.exceptionOrNull()
        if (error != null) {
            requireView().findViewById<View>(R.id.destinations_recycler_view).gone()
            requireView().findViewById<View>(R.id.destinations_error_view).visible()

            // A NetworkUnavailableError picks the no-connection title and network image. Any other
            // error falls back to the generic title and alert image.
            val (title, image) = when (error) {
                is NetworkUnavailableError -> R.string.pts_error_no_connection to R.drawable.ic_network_error
                else -> R.string.pts_error_unknown to R.drawable.ic_error_alert
            }
            requireView().findViewById<android.widget.TextView>(R.id.destinations_error_view_title).text = getString(title)
            requireView().findViewById<android.widget.ImageView>(R.id.destinations_error_view_image_view).setImageResource(image)

            requireView().findViewById<android.widget.TextView>(R.id.publish_button).isEnabled = false
        }

        // The spinner is hidden only once loading ends in success or failure. A Progress result
        // leaves it as set above.
        if (result is Result.Success<*> || result is Result.Failure<*>) {
            requireView().findViewById<View>(R.id.destinations_progress).gone()
        }
    }
    /**
     * The items converter needs a Context and the PtsErrorHelper from Koin, so it is built here.
     * That happens before the view exists and before the destinations observer can use it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        adapterItemsConverter = PtsAdapterItemsConverter(
            context,
            getKoin().inject<PtsErrorHelper>().value
        )
    }

    private fun closeUserAction() {
        viewModel.sendCLickToClose(AnalyticsOrigin.PublishToSocial)
        back()
    }

    /**
     * Only the button's look changes here; updateWithDestinations decides whether it is enabled.
     */
    private fun updatePublishButtonState() {
        val (color, backgroundRes) =
            if (viewModel.hasPublishData()) {
                R.color.pts_button_text_color_active to R.drawable.button_filled_background_blue
            } else {
                R.color.pts_button_text_color_inactive to R.drawable.button_filled_background_gray
            }
        requireView().findViewById<TextView>(R.id.publish_button).setTextColor(getColor(color))
        requireView().findViewById<TextView>(R.id.publish_button).setBackgroundResource(backgroundRes)
    }

    private fun initRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.destinations_recycler_view).run {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(requireActivity())

            // Clicking an item hands its destination to selectPtsDestination on the view model.
            // The debug handlers are added only outside production builds.
            destinationsAdapter = PtsAdapter(viewModel::selectPtsDestination)
            if (!ParseConfig.isProduction) {
                initDebugAdapterFunctions(destinationsAdapter)
            }
            adapter = destinationsAdapter
        }
    }

    private fun initDebugAdapterFunctions(adapter: PtsAdapter) {
        // This observer is bound to the fragment's own lifecycle rather than the view's, and it
        // reports disconnect outcomes in a snackbar. Long clicks only show a snackbar naming the
        // item.
        viewModel.destinationRemoved.observe(this) { result ->
            if (result is Result.Success<PtsDestinationType>) {
                Snackbar.make(requireView().findViewById<RecyclerView>(R.id.destinations_recycler_view), "Disconnected ${result.value}", Snackbar.LENGTH_SHORT).show()
            }

            if (result.exceptionOrNull() != null) {
                Snackbar.make(requireView().findViewById<RecyclerView>(R.id.destinations_recycler_view), "Failure disconnecting ${result.exceptionOrNull()}", Snackbar.LENGTH_SHORT).show()
            }
        }

        adapter.longClickListener = {
            Snackbar.make(requireView().findViewById<RecyclerView>(R.id.destinations_recycler_view), "Disconnecting... $it", Snackbar.LENGTH_SHORT).show()
        }
    }

    internal fun shareTo(destination: PtsDestinationType, file: File) {
        // The video's download files are checked again before sharing. On success the matching
        // share utility gets the video name and file, and the success event is sent for any
        // destination, including ones with no share action.
        val result = VideoDownloadUtils.checkDownloadFiles(video)
        if (result is Result.Success) {
            when (destination) {
                PtsDestinationType.INSTAGRAM -> instagramShareUtils.share(requireActivity(), video.name, file)
                PtsDestinationType.PINTEREST -> pinterestShareUtils.share(requireActivity(), video.name, file)
                else -> { /* no-op */ }
            }
            viewModel.sendPublishToSocialSuccess(origin, video, destination)
        }
        result.exceptionOrNull()?.let {
            // The upsell origin starts from the destination and falls back to this screen's
            // origin. The failure event still uses the screen's origin. Only a fallback origin of
            // the videos-list share-file or download entry is remapped to the matching
            // unavailable-video origin.
            var chosenOrigin: AnalyticsOrigin = when (destination) {
                PtsDestinationType.INSTAGRAM -> AnalyticsUpsellOrigin.VideoUnAvailable.PtsInstagram
                PtsDestinationType.PINTEREST -> AnalyticsUpsellOrigin.VideoUnAvailable.PtsPinterest
                else -> origin
            }
            viewModel.sendPublishToSocialFailure(origin, video, destination, it)
            when (chosenOrigin) {
                AnalyticsUpsellOrigin.VideosListMenu.ShareFile -> {
                    chosenOrigin = AnalyticsUpsellOrigin.VideoUnAvailable.VideoShare
                }
                AnalyticsUpsellOrigin.VideosListMenu.Download -> {
                    chosenOrigin = AnalyticsUpsellOrigin.VideoUnAvailable.VideoSave
                }
                else -> {}
            }
            // The dialog receives the chosen origin under KEY_ORIGIN and has this fragment as its
            // target, with request code 1.
            VideoUnAvailableDialog().apply {
                arguments = bundleOf("KEY_ORIGIN" to chosenOrigin)
                setTargetFragment(this@PtsFragment, 1)
            }.show(parentFragmentManager, "VideoUnAvailableDialog")
        }
    }
    /**
     * Holds the fragment and destination so that one download's updates drive its dialog and, on
     * success, the share to that destination.
     */
    class DownloadObserver(val fragment: PtsFragment, val destination: PtsDestinationType) : Observer<DownloadResult?> {
        override fun onChanged(result: DownloadResult?) {

            // Updates are ignored once no dialog is shown, which is the state after a finished
            // download has cleared it.
            val dialog = fragment.progressDialog ?: return

            result ?: return
            when (result) {
                is DownloadResult.ProgressResult -> dialog.progressBar?.setProgress(result.progress)
                is DownloadResult.FailureResult -> {
                    // On a terminal result the dialog is dismissed, this observer is removed and
                    // the flag is cleared, so the next download can be enqueued.
                    dialog.dismiss()
                    fragment.downloadingState.removeObserver(this)
                    fragment.progressDialog = null
                    fragment.snackbar(fragment.getString(R.string.download_error))
                }
                is DownloadResult.SuccessResult -> {
                    dialog.dismiss()
                    fragment.downloadingState.removeObserver(this)
                    fragment.progressDialog = null
                    fragment.shareTo(destination, File(Uri.parse(result.filePath).path.toString()))
                }
            }
        }
    }
}
