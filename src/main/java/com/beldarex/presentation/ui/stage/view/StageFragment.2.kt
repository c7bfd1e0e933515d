/*
 * Connects the stage editor's bottom area to the shared view model: the bottom navigation tabs,
 * the timeline add-scene button, the list of sticker and media controls, and the design menu. Taps
 * on tabs and control items become view model calls. Bound view model values flow back to rebuild
 * the controls list, show or hide the editor's panels and switch the toolbar state. Tab actions
 * that open other screens go through the host activity's intent provider. editorAdapter must be
 * set before the controls menu first hides, because that path calls it.
 */
package com.beldarex.presentation.ui.stage.view

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.domain.model.storyboard.isBRoll
import com.beldarex.presentation.R
import com.beldarex.presentation.extensions.onScrolled
import com.beldarex.presentation.ui.base.state.Event
import com.beldarex.presentation.ui.base.view.BaseVMFragment
import com.beldarex.presentation.ui.base.view.DowngradedFeaturesDialog
import com.beldarex.presentation.ui.base.view.SafeClickListener
import com.beldarex.presentation.ui.base.view.StageToolbarView
import com.beldarex.presentation.ui.base.view.ToolbarState
import com.beldarex.presentation.ui.base.view.visible
import com.beldarex.presentation.ui.design.DesignView
import com.beldarex.presentation.ui.dialog.BaseWhatsNewBottomSheet
import com.beldarex.presentation.ui.preview.render.PreviewRenderErrorDialog
import com.beldarex.presentation.ui.stage.view.dialog.DeprecatedFontsDialog
import com.beldarex.presentation.ui.stage.view.dialog.OutdatedStoryboardDialog
import com.beldarex.presentation.ui.stage.view.dialog.SavedDraftErrorDialog
import com.beldarex.presentation.ui.stage.view.dialog.UnsavedChangesDialog
import com.beldarex.presentation.ui.stage.viewmodel.EditorStageUIModel
import com.beldarex.presentation.ui.stage.viewmodel.StickerUIModel
import com.beldarex.presentation.util.views.findById
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * The fragment casts requireActivity() to this interface, so a host activity that does not
 * implement it throws on the first scenes, voice-over or text action.
 */
interface StageHost {
    fun getIntentProvider(): StageIntentProvider
}

class StageFragment : BaseVMFragment(), UnsavedChangesDialog.UnsavedChangesListener,
    OutdatedStoryboardDialog.OutdatedStoryboardVersion,
    PreviewRenderErrorDialog.OnRenderErrorDialogCloseListener,
    DeprecatedFontsDialog.DeprecatedFontsDialogListener,
    SavedDraftErrorDialog.SavedDraftErrorDialogListener,
    DowngradedFeaturesDialog.OnDowngradeClickListener, BaseWhatsNewBottomSheet.Listener {
    override val viewModel: StoryboardViewModel by activityViewModel()

    /**
     * Assigned in initBottomControls. Callbacks reach it through safe calls, so they do nothing
     * while it is still null.
     */
    private var bottomNavigationView: StageBottomNavigation? = null

    override fun getLayout(): Int = R.layout.fragment_stage

    internal lateinit var editorAdapter: EditorStageAdapter
    /**
     * initBottomControls assigns this to the same StageBottomNavigation view that
     * bottomNavigationView holds, exposed through its controller type.
     */
    internal lateinit var bottomNavigationViewController: StageBottomNavigationActionViewController

    /**
     * Lazy, so the object, and with it the viewModel access, is built only on first use.
     * initBottomControls passes it to the navigation view and uses it for the FAB click.
     */
    private val bottomNavigationActions: StageBottomNavigationTabsActionsImpl by lazy {
        object : StageBottomNavigationTabsActionsImpl(viewModel) {
            override fun onScenesClick() {
                (requireActivity() as StageHost).getIntentProvider().provideFragmentTransitionWrapper(
                    {
                        viewModel.onScenesButtonClick()
                    },
                    {
                        prepareScenesEditingMode()
                    }
                )
            }

            override fun addScene() = doAddScene()

            /**
             * Animations share the B-roll gallery and are selected by the flag.
             */
            override fun onAddAnimation() = openBRollGallery(shouldShowAnimations = true)

            override fun onAddMusic() = openMusicGallery()

            override fun onAddVoiceOver() {
                (requireActivity() as StageHost).getIntentProvider()
                    .provideFragmentTransitionWrapper(
                        {
                            viewModel.onAddVoiceOverClicked()
                        },
                        {
                            openVoiceOver()
                        }
                    )
            }

            override fun onAddSticker() {
                viewModel.onAddStickerClicked()
            }

            override fun onAddText() {
                (requireActivity() as StageHost).getIntentProvider().provideEditTextScreenIntent {
                    startActivity(it)
                }
            }
        }
    }

    /**
     * Every tap first logs the item's action event. Any item other than SPLIT also logs a split
     * cancellation, so tapping STYLING logs both events and then opens the design tab.
     */
    private val stageBottomControlsAdapter =
        StageBottomControlsAdapter { item, view ->
            viewModel.logStickerActionAction(item.actionTypeEvent())
            if (item != StickerControlsItem.SPLIT) {
                viewModel.logSplitCancelled()
            }
            when (item) {
                StickerControlsItem.MEDIA_BRING_TO_FRONT -> {
                    viewModel.bringStickerToFront()
                    // The front control is disabled locally at once. It is re-enabled only when
                    // BottomControlsVisibilityCallback.onVisible runs on the next show of the
                    // controls.
                    stageBottomControlsAdapter.updateFrontControl(enable = false)
                }

                StickerControlsItem.MEDIA_BRING_FORWARD -> viewModel.bringStickerForward()
                StickerControlsItem.MEDIA_SEND_BACKWARD -> viewModel.sendStickerBackward()
                StickerControlsItem.MEDIA_SEND_TO_BACK -> {
                    viewModel.sendStickerToBack()
                    // Same as bring-to-front, but for the back control.
                    stageBottomControlsAdapter.updateBackControl(enable = false)
                }

                StickerControlsItem.STYLING -> viewModel.openActionMenuDesignTab()
                StickerControlsItem.MEDIA_DELETE -> {
                    viewModel.onDeleteMediaElementClicked()
                    // Delete also closes the inspectors and resets the toolbar, because the
                    // deleted element no longer needs its controls.
                    resetInspectorsAndToolbar()
                }

                // Each flip item calls the handler for its own axis.
                StickerControlsItem.STICKER_FLIP_VERTICAL -> viewModel.onFlipStickerVerticalClicked()
                StickerControlsItem.STICKER_FLIP_HORIZONTAL -> viewModel.onFlipStickerHorizontalClicked()
                StickerControlsItem.STICKER_COPY -> viewModel.copySelectedSticker()
                StickerControlsItem.SOUND_MUTE -> viewModel.muteToggle()
                StickerControlsItem.SPLIT -> {
                    // The press is logged before the split request, so the log precedes any state
                    // change the split causes.
                    viewModel.logSplitMediaPressed()
                    viewModel.onSplitSceneClicked()
                    resetInspectorsAndToolbar()
                }

                StickerControlsItem.STICKER_FIT_TO_WIDTH -> viewModel.fitStickerToWidth()
                StickerControlsItem.STICKER_FIT_TO_HEIGHT -> viewModel.fitStickerToHeight()
                StickerControlsItem.STICKER_KEEP_ORIGINAL -> viewModel.resetStickerSize()
                // Volume and fade items only inflate their own sub-controls. They make no view
                // model call here.
                StickerControlsItem.SOUND_VOLUME -> {
                    inflateAudioControls()
                }

                StickerControlsItem.SOUND_VOICE_OVER_VOLUME -> {
                    inflateVoiceOverControls()
                }

                StickerControlsItem.SOUND_FADE_IN -> {
                    inflateFadeInControls()
                }

                StickerControlsItem.SOUND_FADE_OUT -> {
                    inflateFadeOutControls()
                }

                StickerControlsItem.DUPLICATE -> {
                    viewModel.onDuplicateSceneClicked()
                    // After duplicating, the bottom menu is reset. CHANGE_B_ROLL does the same
                    // after opening the swap gallery.
                    viewModel.resetBottomMenu()
                }

                StickerControlsItem.CHANGE_B_ROLL -> {
                    openBRollGallerySWAP()
                    viewModel.resetBottomMenu()
                }

                else -> {
                    //NO-OP
                }
            }
        }

    /**
     * One lazily created instance, so the listener registered when the menu shows is the same
     * object unregistered when it hides. It passes the split-disabled flag to the adapter.
     */
    private val splitItemChangeListener: Event.Listener<Boolean> by lazy {
        object : Event.Listener<Boolean> {
            override fun onEventTriggered(event: Event<Boolean>, eventResult: Boolean) {
                stageBottomControlsAdapter.onSplitDisabled(eventResult)
            }
        }
    }

    private fun initBottomControls(view: View) {
        val bottomNavigation = view.findViewById<StageBottomNavigation>(R.id.bottom_navigation)
        // The FAB is made visible, and its click adds a scene through the same tab action.
        findById<FloatingActionButton>(R.id.stage_timeline_fab).visible(true)
        findById<FloatingActionButton>(R.id.stage_timeline_fab)
            .setOnClickListener { bottomNavigationActions.addScene() }
        bottomNavigationView = bottomNavigation
        // Scroll state reaches the view model from two sources: this navigation listener and the
        // controls RecyclerView below.
        bottomNavigation.setStageBottomScrollListener(object : StageBottomScrollListener {
            override fun onScrollFinished(scrolled: Boolean) {
                viewModel.onBottomControlsStageScrolled(scrolled)
            }
        })
        bottomNavigationViewController = bottomNavigation
        bottomNavigation.setStageBottomTabsActions(bottomNavigationActions)

        // The binding is tied to the navigation view, but the callback reads the nullable field,
        // so it is skipped if that field is null.
        viewModel.isSceneUploadActiveEvent().bind(bottomNavigation) { active ->
            bottomNavigationView?.setUploadAnimatedIconVisible(active)
        }

        findById<RecyclerView>(R.id.stage_bottom_controls)
            .adapter = stageBottomControlsAdapter

        findById<RecyclerView>(R.id.stage_bottom_controls).onScrolled {
            viewModel.onBottomControlsStageScrolled(it)
        }

        findById<StageBottomControls>(R.id.bottom_controls)
            .findById<AppCompatImageView>(R.id.stage_bottom_controls_arrow_down)
            .setOnClickListener {
                resetInspectorsAndToolbar()
            }

        // The list is rebuilt on each item-type change. With no current scene, both the A-roll and
        // the B-roll flags fall back to false, and the split-disabled event may be passed as null.
        viewModel.stageBottomControlsItemsType.bind {
            stageBottomControlsAdapter.prepareControlsList(
                it,
                viewModel.currentScene?.isAroll() ?: false,
                viewModel.currentScene?.isBRoll(viewModel.storyboard.scenes) ?: false,
                viewModel.currentStageScene?.eventSplitDisabled
            )
        }

        // Each show or hide resets the recent-scroll logging state. The callback enables or
        // disables the front and back controls to match visibility.
        viewModel.showStageBottomControlsMenu.bind { shouldBeDisplayed ->
            viewModel.resetRecentScrollInBarLogUsage()
            findById<EditorLayout>(R.id.editorLayout)
                .changeBottomControlsVisibility(
                    shouldBeDisplayed,
                    BottomControlsVisibilityCallback(stageBottomControlsAdapter)
                )

            if (shouldBeDisplayed) {
                // The media state is chosen when the selection is a composition element, or when
                // no item type has been set yet. In that case the split view is logged and the
                // split listener is registered. Any other selection gets the sticker state, with
                // the z-index flag.
                if (viewModel.currentSelectedElement?.isCompositionElement() == true || viewModel.stageBottomControlsItemsType.value == null) {
                    viewModel.logViewSplitMenuItem()
                    viewModel.currentStageScene?.eventSplitDisabled?.registerListener(
                        splitItemChangeListener
                    )
                    findById<StageToolbarView>(R.id.toolbar)
                        .setState(ToolbarState.MEDIA_SELECTED)
                } else {
                    findById<StageToolbarView>(R.id.toolbar)
                        .setState(ToolbarState.STICKER_SELECTED, viewModel.toolbarZIndexEnabled)
                }
            } else {
                // Hiding undoes the show path: it unregisters the split listener and resets the
                // toolbar.
                viewModel.currentStageScene?.eventSplitDisabled?.unregisterListener(
                    splitItemChangeListener
                )
                findById<StageToolbarView>(R.id.toolbar).setState(ToolbarState.DEFAULT)
                // enable swipes after selection is closed
                editorAdapter.enableSwipes()
            }
        }
        viewModel.showStylesBottomAction.bind {
            bottomNavigationView?.setStyleActionVisible(it)
        }
    }

    private fun initDesignMenu() {
        // SafeClickListener wraps the arrow's hide action instead of using a plain click listener.
        findById<DesignView>(R.id.design_menu)
            .stageBottomControlsArrowDown.setOnClickListener(SafeClickListener(callback = { viewModel.hideDesignMenu() }))

        viewModel.showDesignMenu.bind { shouldBeDisplayed ->
            if (shouldBeDisplayed) {
                // The design view receives the view model only on show. Hiding it does not
                // re-initialise it.
                findById<DesignView>(R.id.design_menu).init(viewModel)
            }
            // The toolbar returns to DEFAULT on both show and hide of the design menu.
            findById<StageToolbarView>(R.id.toolbar).setState(ToolbarState.DEFAULT)

            findById<EditorLayout>(R.id.editorLayout)
                .changeDesignMenuVisibility(shouldBeDisplayed)
        }
    }

}

/**
 * Ties the front and back z-order controls to panel visibility: both are enabled when the controls
 * appear and both are disabled when they disappear. A control disabled after bring-to-front or
 * send-to-back therefore stays off until the next show.
 */
private class BottomControlsVisibilityCallback(
        private val stageBottomControlsAdapter: StageBottomControlsAdapter
) : EditorLayout.BottomControlsVisibilityListener {
    override fun onVisible() {
        stageBottomControlsAdapter.updateFrontControl(enable = true)
        stageBottomControlsAdapter.updateBackControl(enable = true)
    }

    override fun onInvisible() {
        stageBottomControlsAdapter.updateFrontControl(enable = false)
        stageBottomControlsAdapter.updateBackControl(enable = false)
    }
}
