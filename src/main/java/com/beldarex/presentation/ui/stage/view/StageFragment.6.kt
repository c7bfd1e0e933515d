package com.beldarex.presentation.ui.stage.view

import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import com.beldarex.domain.model.storyboard.SceneType
import com.beldarex.presentation.R
import com.beldarex.presentation.extensions.navigate
import com.beldarex.presentation.ui.base.view.BaseVMFragment
import com.beldarex.presentation.ui.base.view.DowngradedFeaturesDialog
import com.beldarex.presentation.ui.base.view.PreviewButtonView
import com.beldarex.presentation.ui.base.view.SafeClickListener
import com.beldarex.presentation.ui.base.view.StageToolbarView
import com.beldarex.presentation.ui.base.view.ToolbarState
import com.beldarex.presentation.ui.dialog.BaseWhatsNewBottomSheet
import com.beldarex.presentation.ui.preview.render.PreviewRenderErrorDialog
import com.beldarex.presentation.ui.stage.view.dialog.DeprecatedFontsDialog
import com.beldarex.presentation.ui.stage.view.dialog.OutdatedStoryboardDialog
import com.beldarex.presentation.ui.stage.view.dialog.SavedDraftErrorDialog
import com.beldarex.presentation.ui.stage.view.dialog.UnsavedChangesDialog
import com.beldarex.presentation.ui.storyboard.StoryboardDirection
import com.beldarex.presentation.ui.timeline.v2.TimelineABWrapper
import com.beldarex.presentation.ui.timeline.v2.TimelineABWrapperV1
import com.beldarex.presentation.ui.timeline.v2.TimelineABWrapperV2
import com.beldarex.presentation.ui.timeline.v2.TimelineView
import com.beldarex.presentation.ui.timeline.v2.common.EventListenerCancellable
import com.beldarex.presentation.ui.timeline.v2.common.getStage
import com.beldarex.presentation.ui.timeline.view.VideoTimelineLayout
import com.beldarex.presentation.util.views.findById

class StageFragment : BaseVMFragment(),
    UnsavedChangesDialog.UnsavedChangesListener,
    OutdatedStoryboardDialog.OutdatedStoryboardVersion,
    PreviewRenderErrorDialog.OnRenderErrorDialogCloseListener,
    DeprecatedFontsDialog.DeprecatedFontsDialogListener,
    SavedDraftErrorDialog.SavedDraftErrorDialogListener,
    DowngradedFeaturesDialog.OnDowngradeClickListener,
    BaseWhatsNewBottomSheet.Listener {

    private var sceneEventPlayReadyCancellable: EventListenerCancellable? = null

    private lateinit var _timeline: TimelineABWrapper
    private lateinit var bottomNavigationToastView: StageBottomNavigationTabsToastMessageView
    private lateinit var editorAdapter: EditorStageAdapter

    private fun initViews(view: View) {
        bottomNavigationToastView = view.findViewById(R.id.stage_bottom_toast_view)
    }

    private fun isWysiwygEnabled(): Boolean = viewModel.isWysiwygEnabled()

    private fun initTimelineAbTest() {
        val timelineStub = requireView().findViewById<ViewStub>(R.id.timeline_stub)
        // The ViewStub can be inflated only once, so this must run a single time per view. The
        // layout and the wrapper type have to match or the cast fails.
        _timeline = if (isWysiwygEnabled()) {
            timelineStub.layoutResource = R.layout.layout_timeline_v2
            TimelineABWrapperV2(timelineStub.inflate() as TimelineView, viewModel)
        } else {
            timelineStub.layoutResource = R.layout.layout_timeline
            TimelineABWrapperV1(timelineStub.inflate() as VideoTimelineLayout, viewModel)
        }
        // Scenes that loaded before the timeline existed would otherwise not be shown until the
        // scene count changes.
        if (viewModel.stageScenes.isNotEmpty()) {
            timeline.resetScenes()
        }
    }

    private fun initToolbar() = with(findById<StageToolbarView>(R.id.toolbar)) {
        bind(viewModel.sceneCount) {
            setSceneCount(it)
            // Each scene count change rebuilds the timeline, so the timeline must be initialised
            // before this binding first emits.
            timeline.resetScenes()
        }
        findById<FrameLayout>(R.id.scene_count_view_container).setOnClickListener(SafeClickListener {
            // Opening the storyboard before the delegate is ready is ignored.
            if (viewModel.delegate.isReady()) {
                viewModel.initStoryboardScenes()
                navigate(
                    this@StageFragment, StoryboardDirection(R.id.actionStageToStoryboard)
                )
            }
        })

        bind(viewModel.showToolbar) { isShow ->
            if (!isShow) setState(ToolbarState.UNDO_REDO_SELECTED) else setPrevState()
        }

        findById<ImageView>(R.id.default_options_exit_btn).setOnClickListener(SafeClickListener {
            // The close event is logged only once the delegate is ready, but back navigation
            // always happens.
            if (viewModel.delegate.isReady()) {
                viewModel.logClickToCloseEditor(
                    viewModel.vsid,
                    viewModel.hasUnsavedChanges(),
                    viewModel.storyboardTemplateId != null
                )
            }
            viewModel.back()
        })

        // Undo pauses playback before changing the state, so the player does not keep running on
        // content that is being replaced.
        undoBtnIds.forEach {
            it.setOnClickListener(SafeClickListener {
                pausePlaybackIfNeeded()
                viewModel.onUndoClicked()
            })

        }

        undoBtnIds.forEach {
            // Returning true consumes the long press, so the normal click undo does not also fire.
            it.setOnLongClickListener {
                pausePlaybackIfNeeded()
                viewModel.navigateToUndoRedo()
                true
            }
        }

        findById<PreviewButtonView>(R.id.preview_btn).setOnClickListener(SafeClickListener {
            viewModel.onPreview(requireContext())
        })

        findById<ImageView>(R.id.sticker_options_duplicate_btn).setOnClickListener(SafeClickListener {
            viewModel.duplicateSticker()
        })

        findById<ImageView>(R.id.sticker_options_z_order_up_btn).setOnClickListener(SafeClickListener {
            viewModel.changeZIndex(isUp = true)
        })

        findById<ImageView>(R.id.sticker_options_z_order_down_btn).setOnClickListener(SafeClickListener {
            viewModel.changeZIndex(isUp = false)
        })
    }

    private fun initTextInput() = bind(viewModel.textInputCanceled) {
        // Until the storyboard is ready the current scene cannot be checked, so cancelling input
        // then leaves scenes untouched.
        if (!viewModel.isStoryboardReady()) return@bind
        viewModel.getCurrentScene()?.let { scene ->
            if (scene.isEmptyScene()) {
                viewModel.deleteEmptyScene(scene.id)
            }
        }
    }

    /**
     * Only one play-ready subscription is live at a time: the previous one is cancelled first, so
     * repeated calls never stack observers or attach listeners on the view pager.
     */
    private fun observeCurrentStagePlayReady() {
        sceneEventPlayReadyCancellable?.cancel()
        when (val timelineWrapper = timeline) {
            is TimelineABWrapperV1 -> {
                // With no current stage scene nothing is observed, and the earlier subscription
                // stays cancelled.
                val currentStageScene = viewModel.getCurrentStageScene() ?: return
                val playReady = currentStageScene.eventPlayReady.value
                // A video scene whose play-ready value is still null is treated as ready for the
                // button, but the play state stays hidden until the value arrives; non-video
                // scenes always show it.
                val showPlayState = viewModel.getCurrentScene()?.type != SceneType.VIDEO || playReady != null
                timelineWrapper.view.updatePlayState(playReady = playReady ?: true, showPlayState = showPlayState)
                updateSceneReadyInContainer(playReady ?: true)

                val vp = findById<ViewPager2>(R.id.editor_view_pager)
                // The listener is registered only while the view pager is attached
                val event = currentStageScene.eventPlayReady
                val observer = Observer<Boolean> { updateSceneReadyInContainer(it) }

                // If already attached, register now
                if (vp.isAttachedToWindow) event.registerListener(observer)

                val attachListener = object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {
                        event.registerListener(observer)
                    }

                    override fun onViewDetachedFromWindow(v: View) {
                        event.unregisterListener(observer)
                    }
                }

                vp.addOnAttachStateChangeListener(attachListener)

                // Cancelling undoes both registrations, the event observer and the attach
                // listener, so a later call or scene change leaves nothing behind.
                sceneEventPlayReadyCancellable = object : EventListenerCancellable {
                    override fun cancel() {
                        event.unregisterListener(observer)
                        vp.removeOnAttachStateChangeListener(attachListener)
                    }
                }
            }
            is TimelineABWrapperV2 -> {
                val currentSceneId = timelineWrapper.view.getCurrentSceneId()
                val currentStageScene = currentSceneId?.let { viewModel.getStage(it) }
                val eventFlow = currentStageScene?.eventPlayReady
                // A missing scene id, stage or event counts as ready, so the container is never
                // left blocked while nothing can report readiness.
                val v = eventFlow?.value ?: true
                updateSceneReadyInContainer(v)
                // Without an event there is nothing to subscribe to; the ready state was already
                // pushed just above.
                if (eventFlow == null) return

                val vp = findById<ViewPager2>(R.id.editor_view_pager)
                // The listener is registered only while the view pager is attached
                val observer = Observer<Boolean> { updateSceneReadyInContainer(it) }

                // If already attached, register now
                if (vp.isAttachedToWindow) eventFlow.registerListener(observer)

                val attachListener = object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {
                        eventFlow.registerListener(observer)
                    }

                    override fun onViewDetachedFromWindow(v: View) {
                        eventFlow.unregisterListener(observer)
                    }
                }

                vp.addOnAttachStateChangeListener(attachListener)

                sceneEventPlayReadyCancellable = object : EventListenerCancellable {
                    override fun cancel() {
                        eventFlow.unregisterListener(observer)
                        vp.removeOnAttachStateChangeListener(attachListener)
                    }
                }
            }
        }
    }

    private fun updateSceneReadyInContainer(ready: Boolean) {
        // Posting defers the adapter update until after the current layout pass, and the safe call
        // skips it when the view pager is absent. The scene index is read when the post runs, not
        // when readiness changed.
        findById<ViewPager2>(R.id.editor_view_pager)?.post {
            editorAdapter.updateSceneReady(ready, viewModel.currentSceneIndex.value?.position)
        }
    }
}
