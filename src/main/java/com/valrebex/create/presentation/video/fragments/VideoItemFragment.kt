/*
 * Shows one saved video: it plays the clip in an injected player, fills in the title, views, date
 * and privacy rows, and sends the user's taps to the PtsMainViewModel, the overflow menu handler
 * or the menu presenter. onCreate prepares the view model and sends the screen-opened analytics
 * event once. onCreateView inflates the binding. onViewCreated then connects the player, hands
 * every click to a small callback object holding this fragment, and observes the view model's
 * LiveData for the view's lifetime. The many listener interfaces let dialogs, sheets and the
 * export flow report back here, and most of those calls go to the overflow menu handler. Download
 * progress comes back through handleResult, which opens a progress dialog for shares.
 */
package com.valrebex.create.presentation.video.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.beldarex.analytics.ClickOnEllipsesEvent
import com.beldarex.analytics.EventSender
import com.beldarex.analytics.event.notification.ClickedOnNotificationEvent
import com.beldarex.presentation.extensions.navigate
import com.beldarex.presentation.ui.base.view.SafeClickListener
import com.beldarex.presentation.ui.base.view.VideoRenameDialog
import com.beldarex.presentation.ui.base.view.onBackPressed
import com.beldarex.presentation.ui.base.view.visible
import com.beldarex.presentation.util.StoryboardOriginRepository
import com.valrebex.create.event.AnalyticsOrigin
import com.valrebex.create.event.AnalyticsUpsellOrigin
import com.valrebex.create.event.BigPictureEventSender
import com.valrebex.create.event.Cta
import com.valrebex.create.event.VimeoUpsellOrigin
import com.valrebex.create.event.model.ViewVideoScreenOpened
import com.valrebex.create.framework.domain.model.DownloadVideoFile
import com.valrebex.create.framework.domain.model.Video
import com.valrebex.create.framework.domain.model.user.Capabilities
import com.valrebex.create.presentation.base.fragment.BaseFragment
import com.valrebex.create.presentation.dialog.CountableProgressDialogFragment
import com.valrebex.create.presentation.dialog.DownloadVideoDialogFragment
import com.valrebex.create.presentation.pts.data.PtsDestinationType
import com.valrebex.create.presentation.video.bottom.VideoOptionsBottomSheetDialogFragment
import com.valrebex.exo.ktx.bindToLifecycle
import com.valrebex.exo.ui.PlaybackControlView
import com.vimeocreate.videoeditor.moviemaker.R
import download.DownloadController
import app.download.DownloadRequestType
import app.ui.bindTo
import app.video.callbacks.VideoItemErrorHandler
import app.video.callbacks.VideoItemFinishHandler
import app.video.callbacks.CloseUpsellAction
import app.video.callbacks.VideoItemShareHandler
import app.video.callbacks.FullscreenClickListener
import app.video.callbacks.MessageObserver
import app.video.callbacks.MoreOptionsClickAction
import app.video.callbacks.VideoItemStateUpdater
import app.video.callbacks.VideoItemUpgradeVisibility
import app.video.callbacks.PlaybackStateObserver
import app.video.callbacks.PlayerErrorCallback
import app.video.callbacks.VideoItemPrivacyIconClick
import app.video.callbacks.VideoItemPrivacyNameClick
import app.video.callbacks.VideoItemPrivacyDropdownClick
import app.video.callbacks.ProgressObserver
import app.video.callbacks.VideoItemUpsellErrorHandler
import app.video.callbacks.VideoItemStateHandler
import app.video.callbacks.VideoItemTitleClick
import app.video.callbacks.VideoItemViewsAndDateClick
import app.video.callbacks.RemoveWatermarkClickListener
import app.video.callbacks.UpgradeClickAction
import app.video.callbacks.VideoItemBottomBar
import app.video.callbacks.VideoItemContent
import app.video.callbacks.VideoItemFragmentArgs
import app.video.callbacks.VideoObserver
import ui.feedback.ErrorMessageMapper
import formatting.lastUserActionDate
import permission.PlaybackTracker
import app.pts.main.PtsMainViewModel
import app.download.DownloadAction
import app.download.DownloadRequest
import app.download.DownloadResult
import app.analytics.dialog.UpgradeBannerType
import app.startup2.VideoDownloadUtils.getMinTierAccountType
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.video.player.VideoPlayer
import share.Intention
import app.dialog.FullscreenDialog
import overflow.ShareDestination
import app.navigation.NavToVideoSettingsDirections
import app.ui.binding.FragmentVideoBinding
import app.publish2.OverflowMenuHandler
import app.publish2.PtsExportListener
import app.publish2.VideoMenuPresenter
import video.action.ActionVideoDelegateArgs
import videomenu.VideoAction
import videomenu.VideoActionListener
import app.extractor.observeWith
import app.extractor.requireValue
import privacy.toPrivacyResources
import android.content.Intent
import android.net.Uri
import overflow.OverflowMenuAction
import delegates.InsightsActionListener

/**
 * Each listener interface lets a dialog, bottom sheet or export flow call back into this screen,
 * and most overrides below only forward to overflowMenuHandler or presenter.
 */
class VideoItemFragment :
    BaseFragment(),
    OverflowMenuHandler,
    PtsExportListener,
    DownloadVideoDialogFragment.ResolutionListener,
    VideoActionListener,
    InsightsActionListener,
    VideoRenameDialog.OnVideoRenameListener {

    /**
     * Navigation arguments; the video property reads its video from here on every access.
     */
    private val args: VideoItemFragmentArgs by navArgs()

    /**
     * Player shared with the callbacks; it is bound to the fragment lifecycle and attached to the
     * player view in onViewCreated.
     */
    val exoPlayerManager: VideoPlayer by inject()

    /**
     * Used only by onResolutionSelected to start a download.
     */
    private val downloadHandler: DownloadController by inject()

    /**
     * Resolved on first access with the fragment's context and the fullscreen replay layout, so it
     * must not be read before the fragment is attached.
     */
    internal val component: FullscreenDialog by inject {
        parametersOf(context, R.layout.vimeo_exo_replay_fullscreen_dialog_v2)
    }

    /**
     * Receives this fragment as its injection parameter.
     */
    val service: PlaybackTracker by inject {
        parametersOf(this)
    }

    val eventSender: EventSender by inject()

    val storyboardOriginRepository: StoryboardOriginRepository by inject()

    /**
     * The view model is created on first access with the navigation argument's video, so args must
     * already be available at that point.
     */
    val viewModel: PtsMainViewModel by viewModel {
        parametersOf(video)
    }

    /**
     * Built on first use because it needs the NavController and the view model's scope. It is tied
     * to the VideoItem upsell origin, and its progress, back and result callbacks all hold this
     * fragment.
     */
    val overflowMenuHandler: OverflowMenuHandler.DefaultOverflowMenuHandler by lazy {
        OverflowMenuHandler.DefaultOverflowMenuHandler(
            findNavController(),
            this,
            viewModel.viewModelScope,
            AnalyticsUpsellOrigin.VideoItem,
            ProgressObserver(this),
            VideoItemBackHandler(this),
            VideoItemResultHandler(this),
        )
    }

    /**
     * Receives the export-ready and destination callbacks forwarded from this fragment.
     */
    private val presenter: VideoMenuPresenter by lazy {
        VideoMenuPresenter(findNavController(), this)
    }

    /**
     * Holds the share progress dialog that handleResult opens; null means none has been shown yet.
     */
    var progressDialog: CountableProgressDialogFragment? = null

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentVideoBinding

    /**
     * Stays true until the screen-opened event has been sent; it is saved in the bundle so a
     * recreated fragment does not send it again.
     */
    private var isFirstTimeShow = true

    // Player state of the manager's current source, if it has one at creation time
    private val playbackStateLiveData = exoPlayerManager.source?.stateFlow?.asLiveData()

    /**
     * A getter rather than a stored value, so it always reflects the current navigation arguments.
     */
    val video: Video
        get() = args.video

    /**
     * The export flow reports a finished video here, and the presenter decides what to do for the
     * destination type.
     */
    override fun onVideoReady(video: Video, destinationType: PtsDestinationType) {
        presenter.onVideoReady(video, destinationType)
    }

    fun onUpgradeFailed() {}

    /**
     * Tells the view model first, then finishes the whole activity instead of only leaving this
     * screen.
     */
    fun onUpgradeSuccess(capabilities: Capabilities, requestCode: Int) {
        viewModel.onUpgradeSuccess()
        requireActivity().finish()
    }

    fun onUpgradeCanceled() {}

    /**
     * requireValue needs the view model to already hold a video. The click is logged with the
     * caller's source and the video's vsid before the options sheet opens with this fragment as
     * its listener.
     */
    fun showVideoOptions(source: String) {
        val video = viewModel.video.requireValue()
        eventSender.send(ClickOnEllipsesEvent(source, video.vsid))
        VideoOptionsBottomSheetDialogFragment.show(video, ShareDestination.ShareLinkOption, this)
    }

    /**
     * Uses the view model's current video rather than the navigation argument, so any changes made
     * on this screen are carried into settings.
     */
    fun navigateToVideoSettings() {
        val video = viewModel.video.requireValue()
        navigate(NavToVideoSettingsDirections(video, AnalyticsUpsellOrigin.VideoItem))
    }

    /**
     * The view model is notified before navigation leaves the screen.
     */
    fun onPrivacyOptionClicked() {
        viewModel.onPrivacyOptionClicked()
        navigateToVideoSettings()
    }

    override fun onResolutionSelected(
        origin: AnalyticsOrigin,
        downloadVideoFile: DownloadVideoFile,
        video: Video,
        requestAction: DownloadRequestType,
        downloadAction: DownloadAction,
    ) {
        // Builds the request from the dialog's chosen file and action.
        val request = DownloadRequest(origin, downloadVideoFile, video, requestAction)
        // Starts the download through the controller using the request built from the dialog's
        // choices.
        downloadHandler.download(requireContext(), request, null)
    }

    /**
     * Share text for a video is the overflow menu handler's share link.
     */
    override fun describe(video: Video): String = overflowMenuHandler.getShareLink(video)

    override fun getLayoutId(): Int? = R.layout.fragment_saved_video

    /**
     * Also reached from onPublish, which wraps a publish destination into these arguments.
     */
    override fun handleAction(args: ActionVideoDelegateArgs) {
        overflowMenuHandler.handleAction(args)
    }

    /**
     * The playback tracker is created on the player before the video is rendered, and the open
     * event is sent only on a true first show.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.createPlaybackTracker(exoPlayerManager)
        viewModel.renderVideo()
        val video = video
        // With no saved bundle the flag defaults to true. For example, the first creation sends
        // the event, while a rotation restores false and skips it.
        isFirstTimeShow = savedInstanceState?.getBoolean(KEY_IS_FIRST_TIME_SHOW) ?: true
        if (isFirstTimeShow) {
            eventSender.send(
                ViewVideoScreenOpened(
                    video.isPlayable(),
                    getMinTierAccountType(video),
                    video.vsid,
                    video.vimeoVideoId,
                    VimeoUpsellOrigin.VideoItemPage.analyticsName,
                ),
            )
            // Cleared right after sending, so onSaveInstanceState stores false from now on.
            isFirstTimeShow = false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated without a parent container; the binding is kept for onViewCreated and
        // updateSavedPrivacy.
        val binding = FragmentVideoBinding.inflate(inflater)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        // Dismisses any open overflow dialog before the view goes away; allowing state loss avoids
        // a crash if the state has already been saved.
        overflowMenuHandler.dialog?.dismissAllowingStateLoss()
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Keeps the first-show flag across recreation so the open event is not repeated.
        outState.putBoolean(KEY_IS_FIRST_TIME_SHOW, isFirstTimeShow)
    }

    /**
     * Does nothing, not even analytics, when the view model has no video. Otherwise the SAVE click
     * is always logged, but the rename only happens when the dialog's vsid matches the shown
     * video. For example, a vsid of another video logs the event and renames nothing.
     */
    override fun onVideoRename(name: String, position: Int, vsid: String?) {
        viewModel.video.value?.let { video ->
            eventSender.send(
                ClickedOnNotificationEvent(
                    UpgradeBannerType.DUPLICATE_VIDEO_DIALOG,
                    AnalyticsUpsellOrigin.VideoItem.analyticsName,
                    Cta.SAVE.analyticsName,
                    vsid,
                ),
            )
            if (vsid == video.vsid) {
                overflowMenuHandler.renameVideo(video, name)
            }
        }
    }

    /**
     * Logs the CANCEL click for the dialog's vsid; nothing else changes.
     */
    override fun onVideoRenameCanceled(vsid: String?) {
        eventSender.send(
            ClickedOnNotificationEvent(
                UpgradeBannerType.DUPLICATE_VIDEO_DIALOG,
                AnalyticsUpsellOrigin.VideoItem.analyticsName,
                Cta.CANCEL.analyticsName,
                vsid,
            ),
        )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the fragment's lifecycle, not the view's, so the player outlives view recreation
        // within the same fragment.
        exoPlayerManager.bindToLifecycle(lifecycle)

        // Upsells started from the overflow menu are attributed to this screen.
        overflowMenuHandler.setUpsellOrigin(AnalyticsUpsellOrigin.VideoItem.upsellOrigin)

        with(binding) {
            //region player bindings
            playerView.player = exoPlayerManager.playerView
            // requireNotNull throws IllegalArgumentException if the player layout lacks the
            // controller view, so the layout must contain exo_controller.
            requireNotNull(playerView.findViewById<PlaybackControlView>(com.valrebex.player.R.id.exo_controller))
                .setOnFullscreenClickListener(FullscreenClickListener(this@VideoItemFragment, this))

            // Player errors are turned into messages by the mapper from Koin and then reported to
            // this fragment's callback.
            playerView.bindTo(get<ErrorMessageMapper>(), PlayerErrorCallback(this@VideoItemFragment))
            //endregion

            // Info
            textTitle.setOnClickListener(SafeClickListener(onSafeClick = VideoItemTitleClick(this@VideoItemFragment)))
            // Each info row wraps its callback in SafeClickListener, and every callback gets this
            // fragment so it can reach the view model and navigation.
            textSavedViewsAndDate.setOnClickListener(
                SafeClickListener(onSafeClick = VideoItemViewsAndDateClick(this@VideoItemFragment)),
            )
            imageSavedPrivacy.setOnClickListener(
                SafeClickListener(onSafeClick = VideoItemPrivacyIconClick(this@VideoItemFragment)),
            )
            textSavedPrivacyName.setOnClickListener(
                SafeClickListener(onSafeClick = VideoItemPrivacyNameClick(this@VideoItemFragment)),
            )
            imageSavedPrivacyDropdown.setOnClickListener(
                SafeClickListener(onSafeClick = VideoItemPrivacyDropdownClick(this@VideoItemFragment)),
            )

            buttonClose.setOnClickListener(SafeClickListener(onSafeClick = CloseUpsellAction(this@VideoItemFragment)))
            buttonVideoMore.setOnClickListener(
                SafeClickListener(onSafeClick = MoreOptionsClickAction(this@VideoItemFragment)),
            )

            // Both composable areas are filled with content built from this fragment.
            bottomBar.setContent {
                VideoItemContent(this@VideoItemFragment)
            }

            videoOverlay.setContent { VideoItemBottomBar(this@VideoItemFragment) }

            // This is the only button here whose callback is set directly rather than through
            // SafeClickListener.
            removeWatermarkBottomButton.setOnClickListener(RemoveWatermarkClickListener(this@VideoItemFragment))

            upgradeButton.setOnClickListener(
                SafeClickListener(onSafeClick = UpgradeClickAction(this@VideoItemFragment)),
            )
        }
        // Back presses go to a callback holding this fragment rather than the default pop.
        onBackPressed(VideoItemBackAction(this))

        // Every observer uses viewLifecycleOwner, so it stops when the view is destroyed and is
        // registered again for a new view.
        viewModel.throwableLiveData.observeWith(viewLifecycleOwner, VideoItemUpsellErrorHandler(this))
        viewModel.run {
            // Inside run, this is the view model, which the video observer and the plan-lock
            // updater also receive.
            video.observeWith(viewLifecycleOwner, VideoObserver(this@VideoItemFragment, this))
            showProgress.observeWith(viewLifecycleOwner, ProgressObserver(this@VideoItemFragment))
            messageLiveData.observeWith(viewLifecycleOwner, MessageObserver(this@VideoItemFragment))
            state.observeWith(viewLifecycleOwner, VideoItemStateHandler(this@VideoItemFragment))
            errorLiveData.observeWith(viewLifecycleOwner, VideoItemErrorHandler(this@VideoItemFragment))
            downloadStatus.observeWith(viewLifecycleOwner, VideoItemShareHandler(this@VideoItemFragment))
            // Errors from the overflow menu handler use the same handler type as the view model's
            // errors.
            overflowMenuHandler.errorLiveData.observeWith(viewLifecycleOwner, VideoItemErrorHandler(this@VideoItemFragment))
            actionLiveData.observeWith(viewLifecycleOwner, VideoItemFinishHandler(this@VideoItemFragment))
            // isPlanLocked has two observers: this one updates state, and the next one toggles the
            // buttons.
            isPlanLocked.observeWith(viewLifecycleOwner, VideoItemStateUpdater(this@VideoItemFragment, this))
            // A locked plan shows the upgrade button in place of the more button.
            isPlanLocked.observeWith(viewLifecycleOwner, VideoItemUpgradeVisibility(this@VideoItemFragment))
        }

        // Null when the player had no source when the fragment was constructed; in that case no
        // playback state is observed.
        playbackStateLiveData?.observeWith(
            viewLifecycleOwner,
            PlaybackStateObserver(this),
        )
    }

    /**
     * The privacy icon, name and dropdown are visible only when isPlanLocked is true. A null video
     * changes only that visibility and leaves the texts as they were.
     */
    fun updateSavedPrivacy(
        video: Video?,
        isPlanLocked: Boolean,
    ) {
        with(binding) {
            imageSavedPrivacy.visible(isPlanLocked)
            textSavedPrivacyName.visible(isPlanLocked)
            imageSavedPrivacyDropdown.visible(isPlanLocked)

            video?.let {
                // playsCount is both the plural quantity and the format argument, so 1 picks the
                // singular string and 5 the plural.
                val playsCount = it.statistic.playsCount
                val viewsAndDate = arrayOf(
                    resources.getQuantityString(
                        R.plurals.saved_video_views, playsCount,
                        playsCount,
                    ),
                    lastUserActionDate(it.lastUserActionDate, resources),
                )

                // Joins the views and the date with " • ". When locked, the postfix is the trimmed
                // bullet, so the text ends with "•" directly after the date.
                val text = if (isPlanLocked) {
                    viewsAndDate.joinToString(
                        separator = " • ",
                        postfix = " • ".trim(),
                    )
                } else {
                    viewsAndDate.joinToString(separator = " • ")
                }

                textSavedViewsAndDate.text = text
                // If the privacy has no resources, only the dropdown is hidden, and the icon and
                // name keep whatever they showed before.
                val priv = it.privacy.toPrivacyResources()
                if (priv != null) {
                    imageSavedPrivacy.setImageResource(priv.iconRes)
                    textSavedPrivacyName.text = getString(priv.titleRes)
                } else {
                    imageSavedPrivacyDropdown.visible(false)
                }
            }
        }
    }

    override fun onActionSelected(option: VideoAction, video: Video, origin: AnalyticsOrigin) {
        when (option) {
            // Only DELETE and CANCEL send the deletion-dialog event, true for delete and false for
            // cancel; every option then goes to the overflow menu handler.
            VideoAction.DELETE -> BigPictureEventSender.sendActionDeleteMovieNotification(true, "deletion_dialog")
            VideoAction.CANCEL -> BigPictureEventSender.sendActionDeleteMovieNotification(false, "deletion_dialog")
            else -> Unit
        }
        overflowMenuHandler.onActionSelected(option, video, origin)
    }

    /**
     * The chosen destination URL is passed on to the presenter.
     */
    override fun setDestination(url: String) {
        presenter.setDestination(url)
    }

    // This screen shows one video, so the sheet's video is always this one.
    override fun onVideoSelected(video: Video) = Unit

    /** The insights sheet's post link: opened in the browser. */
    override fun onSocialInfoSelected(link: String) = startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))

    /** The insights sheet's publish to a platform the video is not on: that platform's publish action. */
    override fun onPublish(video: Video, type: PtsDestinationType) =
        handleAction(ActionVideoDelegateArgs(OverflowMenuAction.valueOf(type.name), video, AnalyticsUpsellOrigin.AnalyticsVideoMenu, true))

    /**
     * Drops the handler's dialog reference without dismissing it; onDestroyView dismisses any
     * dialog still held.
     */
    override fun clearDialogs() {
        overflowMenuHandler.dialog = null
    }

    /**
     * Hands one download's state to the callback for it. A share (not [inScreen]) shows the
     * progress dialog until it ends.
     */
    fun handleResult(
        result: DownloadResult,
        inScreen: Boolean,
        onProgress: (DownloadResult.ProgressResult) -> Unit,
        onFailure: (DownloadResult.FailureResult) -> Unit,
        onSuccess: (DownloadResult.SuccessResult) -> Unit,
    ) {
        when (result) {
            is DownloadResult.ProgressResult -> {
                // The dialog is created only for shares and only while none is held, so repeated
                // progress updates reuse it. The progress callback runs in both cases.
                if (!inScreen && progressDialog == null) {
                    progressDialog = CountableProgressDialogFragment().also {
                        it.show(childFragmentManager, CountableProgressDialogFragment::class.java.simpleName)
                    }
                }
                onProgress(result)
            }
            is DownloadResult.FailureResult -> onFailure(result)
            is DownloadResult.SuccessResult -> onSuccess(result)
        }
    }

    /**
     * Share choices from the link menu are handled entirely by the overflow menu handler.
     */
    override fun handleShareIntention(video: Video, intention: Intention, origin: AnalyticsOrigin.ShareLinkMenu) {
        overflowMenuHandler.handleShareIntention(
            video,
            intention,
            origin,
        )
    }

    companion object {
        /**
         * Bundle key for the first-show flag, written in onSaveInstanceState and read in onCreate.
         */
        private const val KEY_IS_FIRST_TIME_SHOW = "KEY_IS_FIRST_TIME_SHOW"
    }
}
