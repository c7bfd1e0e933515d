package com.beldarex.presentation.ui.stage.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import com.beldarex.domain.model.storyboard.checkIfLastScene
import com.beldarex.domain.model.storyboard.isBRoll
import com.beldarex.domain.model.storyboard.isBrandScene
import com.beldarex.presentation.R
import com.beldarex.presentation.extensions.navigate
import com.beldarex.presentation.ui.base.view.BaseVMFragment
import com.beldarex.presentation.ui.base.view.DowngradedFeaturesDialog
import com.beldarex.presentation.ui.base.view.StageToolbarView
import com.beldarex.presentation.ui.base.view.ToolbarState
import com.beldarex.presentation.ui.base.view.gone
import com.beldarex.presentation.ui.base.view.visible
import com.beldarex.presentation.ui.brand.BrandArgs
import com.beldarex.presentation.ui.brand.BrandDirection
import com.beldarex.presentation.ui.dialog.BaseWhatsNewBottomSheet
import com.beldarex.presentation.ui.preview.render.PreviewRenderErrorDialog
import com.beldarex.presentation.ui.purchase.refreshPurchaseInfo
import com.beldarex.presentation.ui.stage.view.dialog.DeprecatedFontsDialog
import com.beldarex.presentation.ui.stage.view.dialog.OutdatedStoryboardDialog
import com.beldarex.presentation.ui.stage.view.dialog.SavedDraftErrorDialog
import com.beldarex.presentation.ui.stage.view.dialog.UnsavedChangesDialog
import com.beldarex.presentation.ui.stage.viewmodel.BackgroundEffectsContent
import com.beldarex.presentation.ui.stage.viewmodel.ImageStickerAnimationClipContent
import com.beldarex.presentation.ui.stage.viewmodel.ImageStickerOpacityClipContent
import com.beldarex.presentation.ui.stage.viewmodel.ImageStickerRotateClipContent
import com.beldarex.presentation.ui.stage.viewmodel.ImageStickerScaleClipContent
import com.beldarex.presentation.ui.stage.viewmodel.MediaBackgroundColorContent
import com.beldarex.presentation.ui.stage.viewmodel.TextStyleAlignContent
import com.beldarex.presentation.ui.stage.viewmodel.TextStyleAnimationContent
import com.beldarex.presentation.ui.stage.viewmodel.TextStyleBackgroundContent
import com.beldarex.presentation.ui.stage.viewmodel.TextStyleColorContent
import com.beldarex.presentation.ui.stage.viewmodel.TextStyleFontContent
import com.beldarex.presentation.ui.stage.viewmodel.TextStyleHighlightContent
import com.beldarex.presentation.ui.stage.viewmodel.TextStyleShadowContent
import com.beldarex.presentation.ui.stage.viewmodel.TextStyleSizeContent
import com.beldarex.presentation.util.views.findById

// This file is an excerpt of the StageFragment class. It covers handling of the bottom
// controls, the scene and sticker menus, the brand and edit-scene dialogs, and showing or
// hiding the timeline controls overlay. Members used here but declared in other parts:
//   val timeline: TimelineABWrapper
//   private val isWysiwygEnabled: Boolean
//   private fun observeCurrentStagePlayReady()
//   private fun updateBottomNavigationActions()
//   val viewModel: StoryboardViewModel
class StageFragment :
    BaseVMFragment(),
    UnsavedChangesDialog.UnsavedChangesListener,
    OutdatedStoryboardDialog.OutdatedStoryboardVersion,
    PreviewRenderErrorDialog.OnRenderErrorDialogCloseListener,
    DeprecatedFontsDialog.DeprecatedFontsDialogListener,
    SavedDraftErrorDialog.SavedDraftErrorDialogListener,
    DowngradedFeaturesDialog.OnDowngradeClickListener,
    BaseWhatsNewBottomSheet.Listener {

    lateinit var editorAdapter: EditorStageAdapter
    private var stagePageTransformer: StagePageTransformer? = null

    private fun openEditSceneDialog() {
        with(viewModel) {
            // The dialog needs a ready delegate and a current scene; if either is missing, nothing
            // is logged and no navigation happens.
            if (!delegate.isReady()) return
            val scene = currentScene ?: return
            // Pausing is posted to the pager's message queue, so it runs after the current layout
            // pass instead of inside this call. The dialog is opened at once and does not wait for
            // the pause.
            findById<ViewPager2>(R.id.editor_view_pager).post {
                editorAdapter.pauseScene(viewModel.currentSceneId)
            }
            val isARollOrBRoll = scene.isAroll || isBRoll(scene, storyboard.scenes)

            // The flag passed is true only when the scene is neither an A-roll nor a B-roll scene.
            logViewDuplicateMenuItem(!isARollOrBRoll)
            viewModel.logClickOnEllipsesMenu()
            // A brand scene, or a scene for which checkIfLastScene returns more than 1, sets the
            // first dialog argument.
            val isDeleteLastScene = isBrandScene(scene) || checkIfLastScene(storyboard, scene.id) > 1
            val isReturnToLayoutHidden = !isBRoll(scene, storyboard.scenes)
            val isCurrentSceneHidden = isCurrentSceneHidden
            val isDirtyLayout =
                dirtyLayouts.containsKey(currentStageScene?.layout)

            navigate(
                this@StageFragment,
                StageFragmentDirections.actionStageToEditSceneDialog(
                    isDeleteLastScene,
                    isReturnToLayoutHidden,
                    isCurrentSceneHidden,
                    isDirtyLayout,
                    isARollOrBRoll
                )
            )
        }
    }

    private fun pausePlaybackIfNeeded() {
        // Playback is only stopped when the WYSIWYG editor is enabled; otherwise this does
        // nothing.
        if (!isWysiwygEnabled) {
            return
        }
        with(timeline) { setIsPlaying(false) }
    }

    /**
     * A null type, or any type not listed here, is ignored. Most element actions also need a
     * non-null elementId and are skipped when it is null, even those that never read the id.
     */
    internal fun onBottomControlsClick(type: StageBottomControlsType?, elementId: String?) {
        when (type) {
            StageBottomControlsType.FILL_SCREEN -> viewModel.logOpenLayoutModal().also { navigate(this, StageFragmentDirections.actionStageToLayoutStage()) }
            StageBottomControlsType.TRIM_VIDEO -> viewModel.splitScene()
            StageBottomControlsType.MEDIA_BACKGROUND_COLOR -> elementId?.let {
                // The background colour inspector opens only when an element id is given and an
                // element is currently selected.
                if (viewModel.currentSelectedElement != null) {
                    viewModel.showInspector(
                        MediaBackgroundColorContent,
                    )
                }
            }
            StageBottomControlsType.MEDIA_BACKGROUND_COLOR_REMOVE -> elementId?.let {
                viewModel.handleRemoveOrRestoreBackground(it)
            }
            // Unlike the other sticker actions, this branch does not check elementId.
            StageBottomControlsType.IMAGE_STICKER_BACKGROUND_EFFECTS -> {
                viewModel.logClickToOpenBackgroundEffectModal(viewModel.vsid)
                viewModel.showInspector(
                    BackgroundEffectsContent
                )
            }
            StageBottomControlsType.REPLACE -> viewModel.replaceMedia()
            StageBottomControlsType.ADD -> viewModel.addSingleMedia()
            StageBottomControlsType.DELETE -> elementId?.let {
                viewModel.deleteCompositionElement(it)
            }
            StageBottomControlsType.MUTE -> elementId?.let {
                viewModel.changeVideoElementMuted(true, it)
            }
            StageBottomControlsType.UNMUTE -> elementId?.let {
                viewModel.changeVideoElementMuted(false, it)
            }
            StageBottomControlsType.IMAGE_STICKER_EFFECTS -> elementId?.let {
                viewModel.showInspector(
                    ImageStickerAnimationClipContent
                )
            }
            StageBottomControlsType.IMAGE_STICKER_OPACITY -> elementId?.let {
                viewModel.showInspector(
                    ImageStickerOpacityClipContent
                )
            }
            StageBottomControlsType.IMAGE_STICKER_FLIP_HORIZONTALLY -> elementId?.let {
                viewModel.flipImageStickerHorizontal(it)
            }
            StageBottomControlsType.IMAGE_STICKER_FLIP_VERTICALLY -> elementId?.let {
                viewModel.flipImageStickerVertical(it)
            }
            StageBottomControlsType.IMAGE_STICKER_ROTATE -> elementId?.let {
                viewModel.showInspector(
                    ImageStickerRotateClipContent
                )
            }
            StageBottomControlsType.IMAGE_STICKER_SCALE -> elementId?.let {
                viewModel.showInspector(
                    ImageStickerScaleClipContent
                )
            }
            StageBottomControlsType.IMAGE_STICKER_DELETE -> elementId?.let {
                viewModel.deleteImageSticker()
            }
            StageBottomControlsType.TEXT_MODIFY -> elementId?.let {
                viewModel.showTextInputDialog.sendAction()
                // The timeline is scrolled to the start of the text bubble while the text input
                // dialog is being requested.
                timeline.scrollToBubbleStart()
            }

            StageBottomControlsType.TEXT_ANIMATION -> elementId?.let {
                viewModel.showInspector(
                    TextStyleAnimationContent
                )
            }
            StageBottomControlsType.TEXT_COLOR -> elementId?.let {
                viewModel.showInspector(
                    TextStyleColorContent
                )
            }
            StageBottomControlsType.TEXT_BACKGROUND -> elementId?.let {
                viewModel.showInspector(
                    TextStyleBackgroundContent
                )
            }
            StageBottomControlsType.TEXT_HIGHLIGHT -> elementId?.let {
                viewModel.showInspector(
                    TextStyleHighlightContent
                )
            }
            StageBottomControlsType.TEXT_FONT -> elementId?.let {
                viewModel.showInspector(
                    TextStyleFontContent
                )
            }
            StageBottomControlsType.TEXT_SHADOW -> elementId?.let {
                viewModel.showInspector(
                    TextStyleShadowContent
                )
            }
            StageBottomControlsType.TEXT_ALIGN -> elementId?.let {
                viewModel.showInspector(
                    TextStyleAlignContent
                )
            }
            StageBottomControlsType.TEXT_SIZE -> elementId?.let {
                viewModel.showInspector(
                    TextStyleSizeContent
                )
            }
            StageBottomControlsType.TEXT_DELETE -> elementId?.let {
                viewModel.deleteTextStyleElement()
            }
            else -> {}
        }
    }

    private fun onAddSceneItemClicked(item: AddSceneMenuItem) {
        // While the delegate is not ready, adding a scene is ignored.
        if (!viewModel.delegate.isReady()) return

        when (item) {
            AddSceneMenuItem.MEDIA_SCENE -> viewModel.addMedia()
            AddSceneMenuItem.TEXT_SCENE -> viewModel.addTextScene()
            else -> {}
        }
    }

    private fun onEditSceneItemClicked(item: EditMenuItemType) = when (item) {
        EditMenuItemType.AUTO_LAYOUT -> viewModel.resetDirtyLayout()
        EditMenuItemType.DUPLICATE -> viewModel.duplicateScene()
        EditMenuItemType.HIDE -> viewModel.changeSceneHidden(true)
        EditMenuItemType.SHOW -> viewModel.changeSceneHidden(false)
        EditMenuItemType.DELETE -> viewModel.deleteScene()
        else -> {}
    }

    private fun onEditStickerItemClicked(item: EditStickerMenuItemType) = when (item) {
        EditStickerMenuItemType.COPY -> viewModel.copySticker()
        EditStickerMenuItemType.DUPLICATE -> viewModel.duplicateSticker()
        else -> {}
    }

    private fun onPurchaseReadyToOpenBrand() {
        // Purchase info is refreshed before the brand screen opens, and the arguments are read
        // from the view model at the moment of the click.
        refreshPurchaseInfo(this@StageFragment)
        val brandArgs = with(viewModel) {
            BrandArgs(
                storyboard.id,
                brandRequestCode,
                isBrandOutroEnabled,
                isBrandLogoEnabled
            )
        }
        navigate(this@StageFragment, BrandDirection(R.id.actionStageToBrand, brandArgs))
    }

    private fun onTimelineCurrentSceneChange() {
        // Bottom actions are refreshed first, and then the view starts observing whether the new
        // scene is ready to play.
        updateBottomNavigationActions()
        observeCurrentStagePlayReady()
    }

    internal fun openAutoDurationInfoDialog() {
        // The dialog receives false when there is no current stage scene or when its auto-duration
        // flag is not true.
        val dialog = StageFragmentDirections.actionStageToAutoDurationInfoDialog(
            viewModel.currentStageScene?.isAutoDuration == true
        )

        navigate(this@StageFragment, dialog)
    }

    internal fun setTimelineControlsState(hidden: Boolean) {
        // The overlay dims the timeline while its controls are hidden: passing true fades the
        // overlay in to 0.8 alpha and false fades it out. Both branches set the starting alpha
        // first so the fade always runs over the full range, even if a previous animation was cut
        // short.
        findById<FrameLayout>(R.id.timeline_controls_overlay)?.run {
            if (hidden) {
                alpha = 0f
                visible()

                // Passing a null listener drops the fade-out listener that may still be attached
                // from an earlier hide. Without it, that listener could make the overlay gone at
                // the end of this fade-in.
                animate()
                    .alpha(0.8f)
                    .setDuration(resources.getInteger(R.integer.editorLayoutAnimationDuration).toLong())
                    .setListener(null)
            } else {
                alpha = 0.8f

                // The overlay is only made gone once the fade-out ends. Hiding it at once would
                // skip the animation, and until then it still sits over the timeline.
                animate()
                    .alpha(0f)
                    .setDuration(resources.getInteger(R.integer.editorLayoutAnimationDuration).toLong())
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            // The view is looked up again rather than captured, so if it is no
                            // longer found when the animation ends, the null-safe call does
                            // nothing.
                            this@StageFragment.findById<FrameLayout>(R.id.timeline_controls_overlay)?.gone()
                        }
                    })
            }
        }
    }

    private fun setDefaultSizeToViewPager() {
        // A negative container height leaves the pager unchanged. A height of zero is still copied
        // to the pager.
        if (findById<EditorContainerView>(R.id.container).height < 0) {
            return
        }
        findById<ViewPager2>(R.id.editor_view_pager).run {
            val params = this.layoutParams.apply {
                height = findById<EditorContainerView>(R.id.container).height
            }
            // The changed params are assigned back so the pager is laid out again with the new
            // height.
            this.layoutParams = params
        }
        // The transformer is optional; if none is set, the ratio is not applied.
        stagePageTransformer?.setRatio(viewModel.storyboard.ratio)
    }

    /**
     * Hiding all inspectors comes before the toolbar is reset to its default state; a missing
     * toolbar view is skipped.
     */
    internal fun resetInspectorsAndToolbar() {
        viewModel.hideAllInspectors()
        findById<StageToolbarView>(R.id.toolbar)?.setState(ToolbarState.DEFAULT)
    }
}
