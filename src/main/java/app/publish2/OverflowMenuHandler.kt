package app.publish2

import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import app.data.team.VideoRepository
import app.navigation.NavToVideoSettingsDirections
import app.pts.main.ScoreLayout
import app.startflow.CreationFlowResult
import app.startflow.CreationLaunchRequest
import app.upsell7.ErrorDisplayer
import com.valrebex.create.event.AnalyticsOrigin
import com.beldarex.domain.model.purchase.UpsellOrigin
import com.beldarex.presentation.EditingResult
import com.valrebex.create.framework.domain.model.Video
import com.valrebex.create.framework.presentation.CreateFrameworkActivity
import com.valrebex.create.presentation.dialog.DownloadVideoDialogFragment
import com.valrebex.create.presentation.pts.data.PtsDestinationType
import com.valrebex.create.presentation.pts.main.fragment.DownloadAndShareDialogFragment
import com.valrebex.create.presentation.pts.main.fragment.ShareOptionsDialogFragment
import com.valrebex.create.presentation.overflow.fragment.EmbedBottomSheetDialogFragment
import com.valrebex.create.presentation.video.pts.insights.InsightsDialogFragment
import com.valrebex.create.presentation.video.dialogs.DeleteVideoDialog
import app.download.DownloadRequestType
import events.DeleteVideoEventDelegate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import overflow.OverflowMenuAction
import share.Intention
import share.ShareIntentHelper
import video.action.ActionVideoDelegateArgs
import videomenu.VideoAction

/**
 * The fragment that opens the video options sheets (the three-dots sheet, the share options and
 * the only-me warning) as their target fragment; the sheets report the chosen video and action
 * back through it.
 */
interface OverflowMenuHandler {

    /** The sheet was opened for [video]; later actions apply to it. */
    fun onVideoSelected(video: Video)

    /** Runs the chosen menu action on its video. */
    fun handleAction(args: ActionVideoDelegateArgs)

    /** Shares [video] for [intention] once the only-me warning is passed. */
    fun handleShareIntention(video: Video, intention: Intention, origin: AnalyticsOrigin.ShareLinkMenu)

    /** The sheet is gone: the dialogs kept for it are dropped. */
    fun clearDialogs()

    /**
     * Runs the overflow actions of one screen's video for [fragment]: shares, downloads, edits,
     * opens the settings, publishes and deletes or renames it. [onProgress] shows the progress of a
     * delete, [onVideoDeleted] leaves the screen after one, [onVideoEdited] opens what the editor
     * exported.
     */
    class DefaultOverflowMenuHandler(
        val navController: NavController,
        val fragment: Fragment,
        private val scope: CoroutineScope,
        private val origin: AnalyticsOrigin,
        onProgress: (Boolean) -> Unit,
        val onVideoDeleted: () -> Unit,
        val onVideoEdited: (CreationFlowResult) -> Unit,
    ) : KoinComponent {

        val trackerLazy: Lazy<VideoRepository> = lazy(VideoRepositoryLazy(this))
        val settingsLazy: Lazy<DeleteVideoEventDelegate> = lazy(EventDelegateLazy(this))
        val deleteLazy: Lazy<ErrorDisplayer> = lazy(UiMessageDispatcherLazy(this, ProjectMenuParams(this)))
        private val publishNavigatorLazy: Lazy<PublishNavigator> =
            lazy(ShareUpsellPtsNavigatorLazy(this, ShareUpsellParams(this)))

        /** True while a delete runs. */
        val progressLiveData = MutableLiveData(false)

        /** The rename's state, and its failure. */
        val stateLiveData = MutableLiveData(ScoreLayout.IDLE)
        val errorLiveData = MutableLiveData<Throwable>()

        /** The dialog last shown for a video (the delete confirmation), dismissed with the view. */
        var dialog: DialogFragment? = null

        /** Where an upsell started from this menu is reported from. */
        var upsellOrigin: UpsellOrigin? = null
            private set

        // Only an editor result that was exported reaches onVideoEdited.
        private val editLauncher = fragment.registerForActivityResult(CreateFrameworkActivity.CreateFrameworkContract()) {
            if (it is CreationFlowResult.Editor && it.value is EditingResult.Exported) onVideoEdited(it)
        }

        init {
            progressLiveData.observe(fragment) { onProgress(it) }
        }

        fun setUpsellOrigin(origin: UpsellOrigin?) {
            upsellOrigin = origin
        }

        /** The link a share of [video] sends. */
        fun getShareLink(video: Video): String = video.sharedUrls?.direct.orEmpty()

        fun handleAction(args: ActionVideoDelegateArgs) {
            val video = args.video
            when (args.action) {
                OverflowMenuAction.SHARE_VIMEO_LINK -> share(video, Intention.SHARE_VIDEO_LINK)
                OverflowMenuAction.SHARE_REVIEW_LINK -> share(video, Intention.SHARE_REVIEW_LINK)
                OverflowMenuAction.EMBED -> showSheet(EmbedBottomSheetDialogFragment(), video)
                OverflowMenuAction.SHARE_VIDEO_FILE ->
                    DownloadVideoDialogFragment.show(fragment, args.origin, video, DownloadRequestType.EXPORT_SHARE)
                OverflowMenuAction.DOWNLOAD ->
                    DownloadVideoDialogFragment.show(fragment, args.origin, video, DownloadRequestType.EXPORT_DOWNLOAD)
                OverflowMenuAction.EDIT -> editLauncher.launch(CreationLaunchRequest.EditExistingVideo(video.vsid))
                OverflowMenuAction.SETTINGS -> navController.navigate(NavToVideoSettingsDirections(video, origin))
                OverflowMenuAction.DELETE -> dialog = DeleteVideoDialog.newInstance(fragment, args.origin, video).also {
                    it.show(fragment.parentFragmentManager, DeleteVideoDialog::class.java.simpleName)
                }
                OverflowMenuAction.FACEBOOK -> publishNavigatorLazy.value.navigateToPublish(video, PtsDestinationType.FACEBOOK)
                OverflowMenuAction.YOUTUBE -> publishNavigatorLazy.value.navigateToPublish(video, PtsDestinationType.YOUTUBE)
                OverflowMenuAction.INSTAGRAM ->
                    DownloadAndShareDialogFragment.show(fragment, args.origin, video, PtsDestinationType.INSTAGRAM)
                OverflowMenuAction.PINTEREST ->
                    DownloadAndShareDialogFragment.show(fragment, args.origin, video, PtsDestinationType.PINTEREST)
                OverflowMenuAction.MORE_SHARE_OPTIONS -> ShareOptionsDialogFragment.show(fragment, args.origin, video)
                OverflowMenuAction.ANALYTICS -> showSheet(InsightsDialogFragment(), video)
                // The copy is not in this build.
                OverflowMenuAction.DUPLICATE -> Unit
            }
        }

        /** The delete confirmation's answer: a confirmed delete runs, cancel and dismiss do nothing. */
        fun onActionSelected(option: VideoAction, video: Video, origin: AnalyticsOrigin) {
            if (option == VideoAction.DELETE) {
                progressLiveData.value = true
                scope.launch { VideoPublishLambda(this@DefaultOverflowMenuHandler, video).invoke() }
            }
        }

        fun handleShareIntention(video: Video, intention: Intention, origin: AnalyticsOrigin.ShareLinkMenu) {
            // The only-me warning was passed already.
            ShareIntentHelper.shareVideo(fragment, video, intention, showOnlyMeWarning = false)
        }

        fun renameVideo(video: Video, name: String) {
            scope.launch { VideoStateUpdateLambda(this@DefaultOverflowMenuHandler, video, name).invoke() }
        }

        /** Shows a video's sheet (embed code, insights) with this screen as the target that it reports to. */
        private fun showSheet(sheet: DialogFragment, video: Video) = sheet.apply {
            arguments = bundleOf("video" to video)
            setTargetFragment(fragment, 0)
        }.show(fragment.parentFragmentManager, sheet.javaClass.simpleName)

        private fun share(video: Video, intention: Intention) =
            ShareIntentHelper.shareVideo(fragment, video, intention, showOnlyMeWarning = true)
    }
}
