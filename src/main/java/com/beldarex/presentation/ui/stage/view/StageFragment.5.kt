package com.beldarex.presentation.ui.stage.view

import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.beldarex.presentation.R
import com.beldarex.presentation.extensions.navigate
import com.beldarex.presentation.ui.base.view.BaseVMFragment
import com.beldarex.presentation.ui.base.view.DowngradedFeaturesDialog
import com.beldarex.presentation.ui.base.view.StageToolbarView
import com.beldarex.presentation.ui.base.view.onPageSelected
import com.beldarex.presentation.ui.base.view.toHourMinSec
import com.beldarex.presentation.ui.base.view.visible
import com.beldarex.presentation.ui.brand.BrandRequestCode
import com.beldarex.presentation.ui.dialog.BaseWhatsNewBottomSheet
import com.beldarex.presentation.ui.preview.render.PreviewRenderErrorDialog
import com.beldarex.presentation.ui.stage.view.dialog.DeprecatedFontsDialog
import com.beldarex.presentation.ui.stage.view.dialog.OutdatedStoryboardDialog
import com.beldarex.presentation.ui.stage.view.dialog.SavedDraftErrorDialog
import com.beldarex.presentation.ui.stage.view.dialog.UnsavedChangesDialog
import com.beldarex.presentation.ui.stage.viewmodel.StoryboardViewModel
import com.beldarex.presentation.ui.timeline.v2.TimelineABWrapperV1
import com.beldarex.presentation.ui.timeline.v2.TimelineABWrapperV2
import com.beldarex.presentation.util.views.findById
import org.koin.android.ext.android.get

internal class StageFragment : BaseVMFragment<StoryboardViewModel>(),
    UnsavedChangesDialog.UnsavedChangesListener, OutdatedStoryboardDialog.OutdatedStoryboardVersion,
    PreviewRenderErrorDialog.OnRenderErrorDialogCloseListener,
    DeprecatedFontsDialog.DeprecatedFontsDialogListener, SavedDraftErrorDialog.SavedDraftErrorDialogListener,
    DowngradedFeaturesDialog.OnDowngradeClickListener, BaseWhatsNewBottomSheet.Listener {

    private var bottomNavigationView: StageBottomNavigation? = null

    private var stagePageTransformer: StagePageTransformer? = null


    private lateinit var editorAdapter: EditorStageAdapter

    // Sets up the scenes view pager and its editor adapter, and binds the view model
    // to the pager, the toolbar and the timeline.
    private fun initScenesViewPager() {

        findById<EditorContainerView>(R.id.container).setOnClickOutsideOfElements {
            viewModel.hideAllInspectors()
        }

        val isWysiwygEnabled = isWysiwygEnabled()

        editorAdapter = EditorStageAdapter(
            isWysiwygEnabled,
            viewPagerSizeProvider = object : ViewPagerSizeProvider {
                // Size is read from the pager on every call rather than cached, so it reflects the
                // pager's current layout; it is 0 before the first layout.
                override fun getHeight(): Int {
                    return findById<ViewPager2>(R.id.editor_view_pager).height
                }

                override fun getWidth(): Int {
                    return findById<ViewPager2>(R.id.editor_view_pager).width
                }
            },
            stickerResourcesDelegate = viewModel.stickerResourcesDelegate,
            touchListener =  { viewModel.hideAllInspectors() },
            sceneSelectionListener = SceneSelectionListener(this),
            storyboardParams = viewModel.storyboardParams,
            imageLoader = get(),
            requestManager = Glide.with(this),
            stickerPositionMin = viewModel.storyboardParams.stickerPositionMin,
            wysiwygPositionCallback = if (isWysiwygEnabled()) WysiwygPositionCallback else {
                PagerPositionCallback(findById(R.id.editor_view_pager))
            },
            onLogoClick = {
                if (viewModel.currentSceneId == it) {
                    if (viewModel.isSceneUploadActive.not())
                        viewModel.navigateToBrand(BrandRequestCode.OPEN_LOGO)
                    else viewModel.showSceneCreationProgressMessage()
                } else viewModel.hideAllInspectors()
            },
            onButtonClick = {
                if (viewModel.currentSceneId == it)
                    openEditSceneDialog()
                else viewModel.hideAllInspectors()
            },
            onTextClick = {
                if (viewModel.currentSceneId == it)
                    viewModel.onStageClick()
                else viewModel.hideAllInspectors()
            },
            onDeleteVideo = {
                viewModel.deleteScene(it)
            },
            onRetryDownload = {
                if (viewModel.isCurrentSceneHidden) {
                    viewModel.changeSceneHidden(false)
                }
            }
        )

        // Adapter data is filled now only when the delegate is already ready; otherwise it waits
        // for the stageSceneListUpdated event.
        if (viewModel.delegate.isReady()) {
            updateAdapterData()
        }

        findById<ViewPager2>(R.id.editor_view_pager).adapter = editorAdapter
        // One page is kept on each side, so neighbouring scenes stay laid out and can take part in
        // the page transform.
        findById<ViewPager2>(R.id.editor_view_pager).offscreenPageLimit = 1
        stagePageTransformer = StagePageTransformer(
            findById<ViewPager2>(R.id.editor_view_pager),
            isWysiwygEnabled().not()
        ).also {
            findById<ViewPager2>(R.id.editor_view_pager).setPageTransformer(it)
        }
        // Swiping is disabled in wysiwyg mode, so the scene can only change through the view
        // model.
        findById<ViewPager2>(R.id.editor_view_pager).isUserInputEnabled =
            isWysiwygEnabled().not()

        findById<ViewPager2>(R.id.editor_view_pager).onPageSelected(
            onSelected = {
                if (isWysiwygEnabled().not()) {
                    viewModel.selectScene(it, true)
                }
            },
            onScrolling = {
                if (it == ViewPager2.SCROLL_STATE_DRAGGING) {
                    editorAdapter.stopVideos(viewModel.currentSceneId)
                    timeline.setIsPlaying(false)
                    viewModel.setSwitchType("swipe")
                }
            })

        bind(viewModel.stageSceneListUpdated) {
            // The pager is reset to its default size before the new list is applied, so the pages
            // are measured against it.
            setDefaultSizeToViewPager()
            updateAdapterData()
            timeline.updateScenesOrder()
            onTimelineCurrentSceneChange()
        }

        bind(viewModel.sceneAdded) {
            editorAdapter.addScene(it.first, it.second)
        }

        bind(viewModel.isLoading) {
            findById<StageToolbarView>(R.id.toolbar).setLoading(it)
            timeline.setGone(it)
            bottomNavigationView?.visible(it.not())
        }

        bind(viewModel.onBackgroundProcessing) {
            // Background processing can only be shown on a page, so the event is dropped while no
            // scene index has been emitted yet.
            val position = viewModel.currentSceneIndex.value?.position ?: return@bind
            editorAdapter.setBackgroundProcessing(it, position)
        }

        bind(viewModel.navigateTo) {
            navigate(it)
        }

        bind(viewModel.totalDuration) {
            findById<StageToolbarView>(R.id.toolbar).setTotalDuration(it.toHourMinSec())
        }

        bind(viewModel.isHidden) {
            editorAdapter.updateScenesVisibility(it.first, it.second)
            timeline.setTimelineHiddenState(it.second)
        }

        bind(viewModel.currentSceneIndex) { scroll ->
            editorAdapter.currentSceneId = viewModel.currentSceneId
            // Runs after the current layout pass; by then the index may have moved again or the
            // view may be gone, so the stale request is dropped unless the live position still
            // matches this one and the view exists.
            findById<ViewPager2>(R.id.editor_view_pager).post {
                if (view != null && viewModel.currentSceneIndex.value?.position == scroll.position) {
                    editorAdapter.updateTouchEnabledByPosition(viewModel.currentSceneIndex.value?.position)
                    editorAdapter.addPlayer(viewModel.currentSceneIndex.value?.position)
                    findById<ViewPager2>(R.id.editor_view_pager).setCurrentItem(
                        scroll.position,
                        !(isWysiwygEnabled() || scroll.smoothScroll.not())
                    )
                    timeline.setCurrentScene(scroll)
                    onTimelineCurrentSceneChange()
                }
            }
        }

        bind(viewModel.editorItemPosition) { position ->
            editorAdapter.currentSceneId = viewModel.currentSceneId
            // The scene at the old current index is refreshed before the pager jumps to the new
            // item without animation.
            viewModel.updateScene(viewModel.currentSceneIndex.value?.position)
            with(findById<ViewPager2>(R.id.editor_view_pager)) {
                setCurrentItem(
                    position,
                    false
                )
            }
        }

        bind(viewModel.updateScene) {
            val (sceneUIModel, sceneIndex) = it
            updateBottomNavigationActions()
            timeline.updateEditorStageUIModel(sceneIndex, sceneUIModel)
            // The adapter update is posted to the pager's queue so it lands after any pending
            // layout or scroll, while the toolbar and timeline update at once.
            findById<ViewPager2>(R.id.editor_view_pager).post {
                editorAdapter.updateScene(sceneUIModel, sceneIndex)
            }
        }

        bind(viewModel.updateTimelineDuration) {
            val (sceneId, value) = it
            when (timeline) {
                is TimelineABWrapperV1 -> {
                    ((timeline as TimelineABWrapperV1).updateSceneDuration(sceneId, value))
                }

                is TimelineABWrapperV2 -> {
                    // The V2 timeline needs the whole scene model, not just its id and value; if
                    // the scene is no longer in the stage list the update is skipped.
                    val stageUIModel =
                        viewModel.stageScenes.find { it.id == sceneId } ?: return@bind

                    (timeline as TimelineABWrapperV2).updateSceneDuration(stageUIModel)
                }
            }
        }

        bind(viewModel.updateTimeline) {
            if (isWysiwygEnabled().not()) {
                timeline.scrollToTimelineStart()
            }
            // The timeline is rebuilt even in wysiwyg mode; only the scroll back to the start is
            // skipped there.
            timeline.resetScenes()
            onTimelineCurrentSceneChange()
        }

        bind(viewModel.updateTimelineSticker) {
            timeline.updateBubbleText(it)
        }

        bind(viewModel.deleteSticker) {
            editorAdapter.deleteSticker(it.first, it.second)
            val stickers = viewModel.currentStageScene
            // Once the last sticker is gone the timeline is rebuilt rather than just losing one
            // bubble; a null scene takes the single-bubble path, since null never equals 0.
            if (stickers?.stickers?.size == 0) {
                timeline.resetScenes()
                onTimelineCurrentSceneChange()
            } else {
                timeline.removeBubble(it.first)
            }
        }

        bind(viewModel.updateAdapterSceneId) {
            editorAdapter.currentSceneId = viewModel.currentSceneId
            editorAdapter.updateTouchEnabledByPosition(viewModel.currentSceneIndex.value?.position)
        }

        bind(viewModel.addSticker) {
            editorAdapter.addSticker(it.first, it.second)

            timeline.addSticker(viewModel.currentStageScene, it.first)

            // The flag is cleared before the needle is moved, so the needle is restored from the
            // timeline's seek time only for the first sticker added after the flag was set.
            if (viewModel.usePreviousNeedleTimePosition) {
                viewModel.setUsePreviousNeedleTimePosition(false)
                viewModel.updateNeedleTimePosition(timeline.getSeekTime())
            }
        }

        bind(viewModel.updateStyleSlideThumb) {
            editorAdapter.setThemeSlideThumb(viewModel.storyboard.themeSlideThumb)
        }

        bind(viewModel.isAspectRatioEditing) {
            editorAdapter.setTouchEnabled(!it)
        }

        bind(viewModel.forceAutoLayout) {
            editorAdapter.forceAutoLayout(it)
        }

        bind(viewModel.stageSelected) { selected ->
            when (timeline) {
                is TimelineABWrapperV1 -> {
                    (timeline as TimelineABWrapperV1).stopScroll()
                }
            }

            timeline.deselectAllBubbles()

            if (selected)
                timeline.setVideoTrimVisible()
            else
                timeline.setVideoTrimInvisible()
        }

        bind(viewModel.stickerSelected) {
            timeline.stopScroll()
            timeline.selectBubbleOrScene(it)
        }

        bind(viewModel.timelineZIndexChanged) {
            timeline.updateBubbleZIndex(it)
        }


        bind(viewModel.autoDurationUpdated) {
            timeline.updateAutoDuration(it)
        }

        bind(viewModel.updateViewPagerOrder) {
            // Every scene is rebound at its new index before the timeline is reordered, so the
            // pager and the timeline agree on the order.
            viewModel.stageScenes.forEachIndexed { index, model ->
                editorAdapter.updateScene(model, index)
            }
            timeline.updateScenesOrder()
            onTimelineCurrentSceneChange()
        }
    }

}
