package com.valrebex.create.presentation.videolist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.publish2.OverflowMenuHandler
import app.download.DownloadAction
import app.download.DownloadRequest
import app.download.DownloadRequestType
import app.download.DownloadResult
import app.ui.binding.FragmentVideoListBinding
import app.videolist.BadFootageObserver
import app.videolist.OpenVideoByHashLambda
import app.videolist.OpenVideoByIdLambda
import app.videolist.PaginatorStateObserver
import app.videolist.SavedVideoClickObserver
import app.videolist.SelectedVideoObserver
import app.videolist.VideoListObserver
import app.videolist.VideoListViewModel
import com.beldarex.analytics.EventSender
import com.valrebex.create.event.AnalyticsOrigin
import com.valrebex.create.event.AnalyticsUpsellOrigin
import com.valrebex.create.framework.domain.model.DownloadVideoFile
import com.valrebex.create.framework.domain.model.Video
import com.valrebex.create.presentation.dialog.DownloadVideoDialogFragment
import com.valrebex.create.presentation.dialog.CountableProgressDialogFragment
import com.valrebex.create.util.deeplink.Destination
import download.DownloadController
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import share.Intention
import video.action.ActionVideoDelegateArgs
import videolist.VideoListAdapter
import videomenu.VideoAction
import videomenu.VideoActionListener
import android.content.Intent
import android.net.Uri
import overflow.OverflowMenuAction
import com.valrebex.create.presentation.pts.data.PtsDestinationType
import delegates.InsightsActionListener

/**
 * The VIDEOS page of the main screen: the user's videos, page by page, with their downloads and
 * the video a deep link asks to open.
 */
class VideoListFragment : Fragment(), OverflowMenuHandler, VideoActionListener, DownloadVideoDialogFragment.ResolutionListener,
    InsightsActionListener {

    /**
     * Implemented by the parent fragment (the main screen's pager host), which starts a new video.
     */
    interface Listener {
        fun onAddNewVideo()
    }

    val viewModel: VideoListViewModel by viewModel()
    val eventSender: EventSender by inject()
    private val downloadController: DownloadController by inject()

    /**
     * Shown while a video is downloaded for sharing; list downloads show their progress in the row.
     */
    var progressDialog: CountableProgressDialogFragment? = null

    lateinit var adapter: VideoListAdapter

    /** Runs the options sheet's actions on a listed video; the list follows deletes itself. Made with the view, while results can still be registered. */
    private lateinit var overflowMenuHandler: OverflowMenuHandler.DefaultOverflowMenuHandler

    private var _binding: FragmentVideoListBinding? = null
    val binding: FragmentVideoListBinding
        get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentVideoListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = VideoListAdapter(
            LoadNextFunction(viewModel),
            OpenVideoFunction(this),
            OpenSettingsFunction(this),
            AddNewVideoFunction(this),
            VideoListReloadFunction(viewModel),
            UpgradeAccountFunction(this),
            RemoveVideoOnProcessingErrorFunction(viewModel),
        )
        binding.videoListView.setup(adapter, ReloadFunction(viewModel))
        overflowMenuHandler = OverflowMenuHandler.DefaultOverflowMenuHandler(findNavController(), this, viewModel.viewModelScope,
            AnalyticsUpsellOrigin.SavedVideosMenu, {}, {}, {})

        viewModel.combinedState.observe(viewLifecycleOwner, PaginatorStateObserver(this))
        viewModel.downloads.observe(viewLifecycleOwner, VideoListObserver(this))
        viewModel.selectedVideo.observe(viewLifecycleOwner, SelectedVideoObserver(this))
        viewModel.openedVideo.observe(viewLifecycleOwner, SavedVideoClickObserver(this))
        viewModel.badFootageData.observe(viewLifecycleOwner, BadFootageObserver(this))

        // Only the first creation follows the deep link; a recreated view keeps the list as it was.
        if (savedInstanceState == null) {
            openDestination(arguments?.getParcelable(ARG_DESTINATION))
        }
        viewModel.refresh()
    }

    override fun onDestroyView() {
        binding.videoListView.release()
        _binding = null
        super.onDestroyView()
    }

    /**
     * A deep link to one video: the list looks for it, and opens it once it is loaded and playable.
     */
    private fun openDestination(destination: Destination?) {
        when (destination) {
            is Destination.DraftPreviewDestination -> {
                viewModel.searchQuery = destination.hash
                viewModel.viewModelScope.launch { OpenVideoByHashLambda(viewModel, destination.hash)() }
            }
            is Destination.SavedPreviewDestination -> {
                viewModel.searchQuery = destination.videoId
                viewModel.viewModelScope.launch { OpenVideoByIdLambda(viewModel, destination.videoId)() }
            }
            else -> Unit
        }
    }

    /**
     * Scrolls the list to the video and makes it the one the list looks for.
     */
    fun selectVideo(video: Video) {
        viewModel.searchQuery = video.vsid
        val position = viewModel.getVideos().indexOfFirst { it.vsid == video.vsid }
        if (position >= 0) {
            binding.videoListView.recyclerView.scrollToPosition(position)
        }
    }

    /**
     * The list no longer looks for one video.
     */
    fun resetSelection() {
        viewModel.searchQuery = null
    }

    override fun onVideoSelected(video: Video) = Unit

    /** The insights sheet's post link: opened in the browser. */
    override fun onSocialInfoSelected(link: String) = startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))

    /** The insights sheet's publish to a platform the video is not on: that platform's publish action. */
    override fun onPublish(video: Video, type: PtsDestinationType) =
        handleAction(ActionVideoDelegateArgs(OverflowMenuAction.valueOf(type.name), video, AnalyticsUpsellOrigin.AnalyticsVideoMenu, true))

    override fun handleAction(args: ActionVideoDelegateArgs) = overflowMenuHandler.handleAction(args)

    override fun handleShareIntention(video: Video, intention: Intention, origin: AnalyticsOrigin.ShareLinkMenu) =
        overflowMenuHandler.handleShareIntention(video, intention, origin)

    override fun clearDialogs() {
        overflowMenuHandler.dialog = null
    }

    override fun onActionSelected(action: VideoAction, video: Video, origin: AnalyticsOrigin) =
        overflowMenuHandler.onActionSelected(action, video, origin)

    override fun describe(video: Video): String = overflowMenuHandler.getShareLink(video)

    /** The file picked in the download sheet (download or share) is downloaded; the list shows its progress. */
    override fun onResolutionSelected(origin: AnalyticsOrigin, file: DownloadVideoFile, video: Video,
                                      requestAction: DownloadRequestType, displayMode: DownloadAction) =
        downloadController.download(requireContext(), DownloadRequest(origin, file, video, requestAction))

    fun openVideoPlayer(video: Video) {
        viewModel.openedVideo.value = video
    }

    /**
     * Hands one download's state to the callback for it. A download for the list ([inList]) shows
     * its progress in its row; any other (a share) shows the progress dialog until it ends.
     */
    fun handleResult(
        result: DownloadResult,
        inList: Boolean,
        onProgress: (DownloadResult.ProgressResult) -> Unit,
        onFailure: (DownloadResult.FailureResult) -> Unit,
        onSuccess: (DownloadResult.SuccessResult) -> Unit,
    ) {
        when (result) {
            is DownloadResult.ProgressResult -> {
                if (!inList && progressDialog == null) {
                    progressDialog = CountableProgressDialogFragment().also {
                        it.show(childFragmentManager, PROGRESS_DIALOG_TAG)
                    }
                }
                onProgress(result)
            }
            is DownloadResult.FailureResult -> {
                onFailure(result)
                if (!inList) progressDialog = null
            }
            is DownloadResult.SuccessResult -> {
                onSuccess(result)
                if (!inList) progressDialog = null
            }
        }
    }

    companion object {
        private const val ARG_DESTINATION = "ARG_DESTINATION"
        private const val PROGRESS_DIALOG_TAG = "CountableProgressDialogFragment"

        /**
         * The pager of [callingFragment] adds the page to its child fragments, so it is the parent
         * fragment that [Listener] is asked of.
         */
        @Suppress("UNUSED_PARAMETER")
        fun newInstance(callingFragment: Fragment, destination: Destination?): VideoListFragment =
            VideoListFragment().apply {
                arguments = bundleOf(ARG_DESTINATION to destination)
            }
    }
}
