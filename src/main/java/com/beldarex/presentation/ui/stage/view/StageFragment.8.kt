package com.beldarex.presentation.ui.stage.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import com.bumptech.glide.Glide
import com.beldarex.presentation.R
import com.beldarex.presentation.extensions.sharedStoryboardViewModel
import com.beldarex.presentation.ui.base.compose.AppTheme
import com.beldarex.presentation.ui.base.view.BaseVMFragment
import com.beldarex.presentation.ui.base.view.DowngradedFeaturesDialog
import com.beldarex.presentation.ui.dialog.BaseWhatsNewBottomSheet
import com.beldarex.presentation.ui.preview.render.PreviewRenderErrorDialog
import com.beldarex.presentation.ui.stage.view.dialog.DeprecatedFontsDialog
import com.beldarex.presentation.ui.stage.view.dialog.OutdatedStoryboardDialog
import com.beldarex.presentation.ui.stage.view.dialog.SavedDraftErrorDialog
import com.beldarex.presentation.ui.stage.view.dialog.UnsavedChangesDialog
import com.beldarex.presentation.ui.stage.view.editor.AspectRatio
import com.beldarex.presentation.ui.stage.view.sticker.MediaPlayerPool
import com.beldarex.presentation.ui.stage.viewmodel.StoryboardViewModel
import com.beldarex.presentation.ui.storyboard.view.OnEditorCloseListener
import com.beldarex.presentation.ui.timeline.v2.TimelineABWrapperV1
import com.beldarex.presentation.ui.timeline.v2.TimelineABWrapperV2
import com.beldarex.presentation.ui.timeline.v2.TimelineElementBoundsChangedListener
import com.beldarex.presentation.ui.timeline.v2.TimelinePlayStatusListener
import com.beldarex.presentation.ui.timeline.v2.common.TimelineInstant
import com.beldarex.presentation.ui.timeline.v2.common.TimelineSceneId
import com.beldarex.presentation.ui.timeline.v2.common.getStage
import com.beldarex.presentation.ui.timeline.v2.common.getTimelineSceneId
import com.beldarex.presentation.ui.timeline.v2.thumbnails.loader.TimelineVideoSourceInstant
import com.beldarex.presentation.ui.timeline.v2.thumbnails.loader.TimelineVideoThumbnailLoader
import com.beldarex.presentation.util.views.findById
import org.koin.android.ext.android.get
import java.nio.ByteBuffer

// These members of StageFragment wire the timeline listeners,
// build the unsupported-feature dialog content, update the adapter and bottom navigation,
// and handle the fragment's dialog callbacks and lifecycle. Members used here but declared
// elsewhere in the class:
// private val bottomNavigationTabsDefaults: StageBottomNavigationTabsDefaults
// fun getTimeline(): TimelineABWrapper
// private fun isWysiwygEnabled(): Boolean
// private fun onPurchaseReadyToOpenBrand()
class StageFragment : BaseVMFragment(),
    UnsavedChangesDialog.UnsavedChangesListener,
    OutdatedStoryboardDialog.OutdatedStoryboardVersion,
    PreviewRenderErrorDialog.OnRenderErrorDialogCloseListener,
    DeprecatedFontsDialog.DeprecatedFontsDialogListener,
    SavedDraftErrorDialog.SavedDraftErrorDialogListener,
    DowngradedFeaturesDialog.OnDowngradeClickListener,
    BaseWhatsNewBottomSheet.Listener {

    override val layoutResId = R.layout.fragment_stage

    override val viewModel: StoryboardViewModel by sharedStoryboardViewModel()

    lateinit var bottomNavigationViewController: StageBottomNavigationActionViewController
    lateinit var editorAdapter: EditorStageAdapter
    private lateinit var bottomNavigationToastView: StageBottomNavigationTabsToastMessageView
    private var listener: OnEditorCloseListener? = null

    private fun setTimelineListeners() {
        val seekV1Listener = SeekV1Listener(this)
        val stageV1Listener = StageV1Listener(this)
        val analyticsV1Listener = AnalyticsV1Listener(viewModel)

        // Only the listeners of the active timeline variant are wired: V1 takes the three
        // listeners directly, V2 gets each callback set one by one.
        when (val timeline = getTimeline()) {
            is TimelineABWrapperV1 -> timeline.view.initListeners(seekV1Listener, stageV1Listener, analyticsV1Listener)

            is TimelineABWrapperV2 -> timeline.view.apply {
                // Returns the stage to show for the scene the timeline moved to, or null when
                // there is no scene or the view model has no stage for it.
                setOnCurrentSceneChange { scene ->
                    val sceneId = scene ?: return@setOnCurrentSceneChange null
                    val stage = viewModel.getStage(sceneId) ?: return@setOnCurrentSceneChange null
                    val sceneIndex = viewModel.stageScenes.indexOfFirst { vmScene -> vmScene.getTimelineSceneId() == sceneId }

                    // A scene with a stage but no entry in stageScenes still returns its stage;
                    // only the selected index is left untouched.
                    if (sceneIndex < 0) return@setOnCurrentSceneChange stage
                    // Returning early when the scene is already current avoids re-selecting it, so
                    // selectScene runs only when the current scene actually changes.
                    if (sceneIndex == getTimeline().currentStageIndex) return@setOnCurrentSceneChange stage

                    // The timeline index is updated before the view model so both agree on the
                    // current scene when selectScene reacts.
                    getTimeline().currentStageIndex = sceneIndex
                    viewModel.selectScene(sceneIndex, false)
                    stage
                }

                setOnSeekChanged(SeekChangedListener(seekV1Listener))

                onSceneEndReached { sceneId ->
                    // Only one scene: scroll back to its start
                    if (viewModel.stageScenes.size == 1) {
                        smoothScrollToStart()
                        return@onSceneEndReached false
                    }

                    viewModel.onSceneEndReached(sceneId)
                }

                setPlayStatusListener(object : TimelinePlayStatusListener {
                    override fun onPause() = stageV1Listener.pause()
                    override fun onPlay(sceneId: TimelineSceneId, instant: TimelineInstant) {
                        viewModel.hideAllInspectors(closeStickerText = true)
                        // If the view model has no stage for the scene, playback is not started,
                        // but the inspectors have already been hidden.
                        stageV1Listener.play(instant.millis, viewModel.getStage(sceneId) ?: return)
                    }
                })

                setElementSelectedListener(StageElementSelectedListener(
                    timelineView = this,
                    stageListener = stageV1Listener,
                    stageFragment = this@StageFragment
                ))

                setOnAutoDurationClicked(AutoDurationListener(stageV1Listener))
                setOnLoaded(LoadedListener(stageV1Listener))

                setBoundsChangedListener(object : TimelineElementBoundsChangedListener {
                    override fun onSceneBoundsChanged(sceneId: TimelineSceneId,
                                                      startTime: TimelineInstant,
                                                      endTime: TimelineInstant,
                                                      prevStartTime: TimelineInstant,
                                                      prevEndTime: TimelineInstant) {
                        // Trim changes are forwarded only for the scene currently selected in the
                        // view model; bounds changes of any other scene are dropped.
                        val sceneIsInQueue = viewModel.currentStageScene?.getTimelineSceneId() == sceneId

                        if (!sceneIsInQueue) return

                        // The timeline reports instants; the seek listener takes seconds for both
                        // the new and the previous bounds.
                        seekV1Listener.onTrimValuesChanged(
                                startValue = startTime.seconds,
                                endValue = endTime.seconds,
                                oldStartValue = prevStartTime.seconds,
                                oldEndValue = prevEndTime.seconds
                        )
                    }

                    override fun onStickerBoundsChanged(sceneId: TimelineSceneId, stickerId: String, newStartTime: TimelineInstant, newEndTime: TimelineInstant) {
                        // Same rule as for scene bounds: sticker trims on scenes other than the
                        // current one are ignored.
                        val sceneIsInQueue = viewModel.currentStageScene?.getTimelineSceneId() == sceneId

                        if (!sceneIsInQueue) return

                        seekV1Listener.onStickerTrimmed(stickerId = stickerId,
                                startTime = newStartTime.seconds,
                                endTime = newEndTime.seconds)
                    }
                })

                setStageAnalyticsListener(StageAnalyticsListener(analyticsV1Listener))
            }
        }
    }

    private fun setUnsupportedFeatureDialogContent() {
        findById<ComposeView>(R.id.dialog_compose_container).setContent {
            // The dialog content is composed only while the flow holds a model; a null value
            // leaves the container empty.
            viewModel.showUnsupportedFeatureDialog.collectAsState().value?.let {
                AppTheme {
                    UnsupportedFeatureContent(
                        featureModel = it,
                        listener = this
                    )
                }
            }
        }
    }

    private fun updateAdapterData() {
        editorAdapter.apply {
            // Adapter settings are assigned before updateAll so the scenes are bound with the
            // current ratio, branding and logo.
            aspectRatio = AspectRatio.parse(viewModel.storyboard.ratio)
            brandingColorsModel = viewModel.storyboard.branding.colors
            themeSlideThumb = viewModel.storyboard.themeSlideThumb
            hasBrandLogo = viewModel.isBrandLogoEnabled()
            brandLogoUrl = viewModel.getBrandLogoUrl()

            updateAll(viewModel.stageScenes)
        }
    }

    private fun updateBottomNavigationActions() {
        // Each changed tab shows its own toast; both may show in the same call.
        if (bottomNavigationTabsDefaults.isSoundHadChanged(viewModel.storyboard)) {
            bottomNavigationToastView.showMusicToast()
        }

        if (bottomNavigationTabsDefaults.isStyleHadChanged(viewModel.storyboard)) {
            bottomNavigationToastView.showStyleToast()
        }

        // The navigation state is refreshed every call, whether or not a toast was shown.
        bottomNavigationViewController.updateViewState(viewModel.storyboard, bottomNavigationTabsDefaults)
    }

    override fun back() {
        // With unsaved changes the dialog decides; otherwise the editor closes at once as if
        // changes were discarded.
        if (viewModel.hasUnsavedChanges()) {
            viewModel.logViewUnsavedDialog(viewModel.storyboard.id)
            UnsavedChangesDialog.show(this)
        } else {
            ignoreUnsavedChanges()
        }
    }

    override fun cancelAfterNetworkError() {
        viewModel.logClickEditorOpeningErrorDialog(
            buttonName = getString(R.string.core_network_error_dialog_cancel_button),
            title = getString(R.string.core_network_error_dialog_title)
        )
        viewModel.back()
    }

    override fun cancelAfterServerError() {
        viewModel.logClickEditorOpeningErrorDialog(
            buttonName = getString(R.string.core_server_error_dialog_cancel_button),
            title = getString(R.string.core_server_error_dialog_title)
        )
        viewModel.back()
    }

    override fun cancelFontsConvert() = viewModel.back()

    override fun closeAfterSavedDraftError() {
        viewModel.logClickEditorOpeningErrorDialog(
            buttonName = getString(R.string.core_general_ok),
            title = getString(R.string.core_saved_draft_error_dialog_message)
        )
        viewModel.back()
    }

    override fun ignoreUnsavedChanges() {
        // Changes are cleared before the close callback so the closing side no longer sees unsaved
        // changes.
        viewModel.clearUnsavedChanges()
        listener?.onClose(clickedBack = true)
    }

    override fun logClickedOnUnsavedDialog(clicked: Boolean) {
        // The click is logged only when the storyboard is ready, since the log needs its id.
        if (viewModel.isStoryboardReady()) {
            viewModel.logClickedOnUnsavedDialog(viewModel.storyboard.id, clicked)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK is ignored for every request code.
        if (resultCode != Activity.RESULT_OK) return

        // Request codes without a branch here fall through with no action.
        when (requestCode) {
            1 -> onPurchaseReadyToOpenBrand()
            5 -> viewModel.calculateDurationForPreview()
            1886 -> viewModel.onUpsellPurchaseBought()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement OnEditorCloseListener; attaching to any other context throws
        // IllegalArgumentException.
        require(context is OnEditorCloseListener) { "$context should implement OnEditorCloseListener" }
        listener = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loading starts in onCreate, before the view exists, so it runs once per fragment
        // instance rather than per view.
        viewModel.loadStoryboard()

        // Register the thumbnail loader factory for timeline video source instants.
        Glide.get(requireContext()).registry
            .append(
                TimelineVideoSourceInstant::class.java,
                ByteBuffer::class.java,
                TimelineVideoThumbnailLoader.Factory()
            )
    }

    override fun onDestroy() {
        super.onDestroy()
        // The media player pool is emptied only when WYSIWYG is enabled.
        if (isWysiwygEnabled()) {
            val mediaPlayerPool = get<MediaPlayerPool>()
            mediaPlayerPool.evictAll()
        }

        // Register the empty factory in place of the thumbnail loader factory.
        Glide.get(requireContext()).registry
                .append(
                        TimelineVideoSourceInstant::class.java,
                        ByteBuffer::class.java,
                        TimelineVideoThumbnailLoader.EmptyFactory
                )
    }
}
