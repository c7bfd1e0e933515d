/*
 * Drives the storyboard editor stage screen by turning view-model events into view updates and
 * view input into view-model calls. onViewCreated inflates one of two timeline variants through a
 * ViewStub. It then wires the toolbar, dialogs, bottom controls, scene view pager, design menu,
 * timeline listeners, inspector sheet, navigation and overlays, mostly through bind calls on
 * view-model events. The shared state is the view model, the editor adapter and the timeline
 * wrapper, and the WYSIWYG flag chooses between the V1 and V2 paths throughout. Results from
 * dialogs and other screens come back through back-stack saved state, flow states and
 * onActivityResult request codes, and onDestroyView detaches listeners and clears the timeline.
 */
package com.beldarex.presentation.ui.stage.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.beldarex.domain.model.purchase.CoreUpsellOrigin
import com.beldarex.domain.model.purchase.PurchaseAction
import com.beldarex.domain.model.storyboard.SceneType
import com.beldarex.domain.model.storyboard.checkIfLastScene
import com.beldarex.domain.model.storyboard.isBRoll
import com.beldarex.domain.model.storyboard.isBrandScene
import com.beldarex.domain.repository.gallery.AssetStorageRepo
import com.beldarex.presentation.R
import com.beldarex.presentation.extensions.navigate
import com.beldarex.presentation.extensions.onScrolled
import com.beldarex.presentation.extensions.sharedStoryboardViewModel
import com.beldarex.presentation.extensions.snackbar
import com.beldarex.presentation.state.flow.flowState
import com.beldarex.presentation.ui.base.compose.AppTheme
import com.beldarex.presentation.ui.base.state.Event
import com.beldarex.presentation.ui.base.state.bind
import com.beldarex.presentation.ui.base.view.BaseVMFragment
import com.beldarex.presentation.ui.base.view.DowngradedFeaturesDialog
import com.beldarex.presentation.ui.base.view.PreviewButtonView
import com.beldarex.presentation.ui.base.view.SafeClickListener
import com.beldarex.presentation.ui.base.view.StageToolbarView
import com.beldarex.presentation.ui.base.view.ToolbarState
import com.beldarex.presentation.ui.base.view.gone
import com.beldarex.presentation.ui.base.view.isGone
import com.beldarex.presentation.ui.base.view.onBackPressed
import com.beldarex.presentation.ui.base.view.onPageSelected
import com.beldarex.presentation.ui.base.view.toHourMinSec
import com.beldarex.presentation.ui.base.view.visible
import com.beldarex.presentation.ui.brand.BrandArgs
import com.beldarex.presentation.ui.brand.BrandDirection
import com.beldarex.presentation.ui.brand.BrandInteractionViewModel
import com.beldarex.presentation.ui.brand.BrandRequestCode
import com.beldarex.presentation.ui.brand.brandInteraction
import com.beldarex.presentation.ui.design.DesignView
import com.beldarex.presentation.ui.dialog.BaseWhatsNewBottomSheet
import com.beldarex.presentation.ui.gallery.GalleryConfig
import com.beldarex.presentation.ui.gallery.GalleryFlow
import com.beldarex.presentation.ui.gallery.GalleryFlowState
import com.beldarex.presentation.ui.gallery.GalleryScreen
import com.beldarex.presentation.ui.gallery.view.fragment.EditorGalleryNavDirection
import com.beldarex.presentation.ui.music.MusicFlowState
import com.beldarex.presentation.ui.preview.PreviewConfig
import com.beldarex.presentation.ui.preview.render.PreviewRenderErrorDialog
import com.beldarex.presentation.ui.purchase.PurchaseErrorDialog
import com.beldarex.presentation.ui.purchase.openScreen
import com.beldarex.presentation.ui.purchase.refreshPurchaseInfo
import com.beldarex.presentation.ui.stage.view.dialog.DeprecatedFontsDialog
import com.beldarex.presentation.ui.stage.view.dialog.InvalidVideoDurationDialog
import com.beldarex.presentation.ui.stage.view.dialog.OutdatedStoryboardDialog
import com.beldarex.presentation.ui.stage.view.dialog.SavedDraftErrorDialog
import com.beldarex.presentation.ui.stage.view.dialog.StickerLimitDialog
import com.beldarex.presentation.ui.stage.view.dialog.UnsavedChangesDialog
import com.beldarex.presentation.ui.stage.view.editor.AspectRatio
import com.beldarex.presentation.ui.stage.view.sticker.MediaPlayerPool
import com.beldarex.presentation.ui.stage.view.sticker.ThumbnailProvider
import com.beldarex.presentation.ui.stage.viewmodel.BackgroundEffectsContent
import com.beldarex.presentation.ui.stage.viewmodel.EditorStageUIModel
import com.beldarex.presentation.ui.stage.viewmodel.ImageStickerAnimationClipContent
import com.beldarex.presentation.ui.stage.viewmodel.ImageStickerOpacityClipContent
import com.beldarex.presentation.ui.stage.viewmodel.ImageStickerRotateClipContent
import com.beldarex.presentation.ui.stage.viewmodel.ImageStickerScaleClipContent
import com.beldarex.presentation.ui.stage.viewmodel.MediaBackgroundColorContent
import com.beldarex.presentation.ui.stage.viewmodel.SaveFailedReason
import com.beldarex.presentation.ui.stage.viewmodel.StickerUIModel
import com.beldarex.presentation.ui.stage.viewmodel.StoryboardViewModel
import com.beldarex.presentation.ui.stage.viewmodel.TextStyleAlignContent
import com.beldarex.presentation.ui.stage.viewmodel.TextStyleAnimationContent
import com.beldarex.presentation.ui.stage.viewmodel.TextStyleBackgroundContent
import com.beldarex.presentation.ui.stage.viewmodel.TextStyleColorContent
import com.beldarex.presentation.ui.stage.viewmodel.TextStyleFontContent
import com.beldarex.presentation.ui.stage.viewmodel.TextStyleHighlightContent
import com.beldarex.presentation.ui.stage.viewmodel.TextStyleShadowContent
import com.beldarex.presentation.ui.stage.viewmodel.TextStyleSizeContent
import com.beldarex.presentation.ui.storyboard.StoryboardDirection
import com.beldarex.presentation.ui.storyboard.view.OnEditorCloseListener
import com.beldarex.presentation.ui.style.StylesConfig
import com.beldarex.presentation.ui.style.StylesFlowState
import com.beldarex.presentation.ui.timeline.v2.TimelineABWrapper
import com.beldarex.presentation.ui.timeline.v2.TimelineABWrapperV1
import com.beldarex.presentation.ui.timeline.v2.TimelineABWrapperV2
import com.beldarex.presentation.ui.timeline.v2.TimelineElementBoundsChangedListener
import com.beldarex.presentation.ui.timeline.v2.TimelinePlayStatusListener
import com.beldarex.presentation.ui.timeline.v2.TimelineView
import com.beldarex.presentation.ui.timeline.v2.bubbles.TimelineBubbleId
import com.beldarex.presentation.ui.timeline.v2.common.EventListenerCancellable
import com.beldarex.presentation.ui.timeline.v2.common.TimelineInstant
import com.beldarex.presentation.ui.timeline.v2.common.TimelineSceneId
import com.beldarex.presentation.ui.timeline.v2.common.getStage
import com.beldarex.presentation.ui.timeline.v2.common.timelineSceneId
import com.beldarex.presentation.ui.timeline.v2.thumbnails.loader.TimelineVideoSourceInstant
import com.beldarex.presentation.ui.timeline.v2.thumbnails.loader.TimelineVideoThumbnailLoader
import com.beldarex.presentation.ui.timeline.view.VideoTimelineLayout
import com.beldarex.presentation.util.PlayStoreUtils
import com.beldarex.presentation.util.views.findById
import com.beldarex.valvono.managers.TourPointManager
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.floatingactionbutton.FloatingActionButton
import java.nio.ByteBuffer
import kotlin.UninitializedPropertyAccessException
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

// This file is an excerpt of the StageFragment class. It covers handling of the bottom
// controls, the scene and sticker menus, the brand and edit-scene dialogs, and showing or
// hiding the timeline controls overlay. Members used here but declared in other parts:
//   val timeline: TimelineABWrapper
//   private val isWysiwygEnabled: Boolean
//   private fun observeCurrentStagePlayReady()
//   private fun updateBottomNavigationActions()
//   val viewModel: StoryboardViewModel

// These members of StageFragment wire the timeline listeners,
// build the unsupported-feature dialog content, update the adapter and bottom navigation,
// and handle the fragment's dialog callbacks and lifecycle. Members used here but declared
// elsewhere in the class:
// private val bottomNavigationTabsDefaults: StageBottomNavigationTabsDefaults
// fun getTimeline(): TimelineABWrapper
// private fun isWysiwygEnabled(): Boolean
// private fun onPurchaseReadyToOpenBrand()

class StageFragment :
    BaseVMFragment(),
    UnsavedChangesDialog.UnsavedChangesListener,
    OutdatedStoryboardDialog.OutdatedStoryboardVersion,
    PreviewRenderErrorDialog.OnRenderErrorDialogCloseListener,
    DeprecatedFontsDialog.DeprecatedFontsDialogListener,
    SavedDraftErrorDialog.SavedDraftErrorDialogListener,
    DowngradedFeaturesDialog.OnDowngradeClickListener,
    BaseWhatsNewBottomSheet.Listener {
    override val layoutResId = R.layout.fragment_stage

    /**
     * The storyboard view model comes from sharedStoryboardViewModel. The viewModel property
     * further down delegates to this lazy, so it is resolved on first access rather than at
     * construction.
     */
    private val viewModelLazy = sharedStoryboardViewModel()

    private val brandInteractionLazy = brandInteraction()

    /**
     * Koin injection here is lazy, and the parameter lambda reads the fragment's context when the
     * manager is first resolved. Reading tourPointManager before onAttach would therefore pass a
     * null context.
     */
    private val tourPointManagerLazy = inject<TourPointManager> { parametersOf(context) }

    internal val valvoNoListener: ValvoNoListener = ValvoNoListener(this)

    /**
     * Adapter for the bottom controls row. Each tap is routed to onBottomControlsClick with the
     * control type and the element id, and either may be null.
     */
    private val stageBottomControlsAdapter = StageBottomControlsAdapter(::onBottomControlsClick)

    private val brandInteraction: BrandInteractionViewModel get() = brandInteractionLazy.value

    /**
     * Built on first access from whatever storyboard the view model holds at that moment.
     * updateBottomNavigationActions compares later storyboards against it, so the first access
     * decides which storyboard state the defaults come from.
     */
    private val bottomNavigationTabsDefaultsLazy = lazy { StageBottomNavigationTabsDefaults(viewModel.storyboard) }

    private val bottomNavigationTabsDefaults: StageBottomNavigationTabsDefaults
        get() = bottomNavigationTabsDefaultsLazy.value

    private val bottomNavigationActionsLazy = lazy { StageBottomNavigationTabsActionsImpl(this) }

    private val bottomNavigationActions: StageBottomNavigationTabsActionsImpl
        get() = bottomNavigationActionsLazy.value

    /**
     * Assigned in initBottomControls from the bottom navigation view.
     * updateBottomNavigationActions reads it, so that method must not run before
     * initBottomControls.
     */
    internal lateinit var bottomNavigationViewController: StageBottomNavigationActionViewController

    /**
     * The host is set in onAttach and cleared in onDetach. It is used to close the editor either
     * with a preview config or as canceled.
     */
    private var listener: OnEditorCloseListener? = null

    private var backPressCallback: OnBackPressedCallback? = null

    /**
     * This lateinit and the listener below are created together on the first
     * getSplitItemChangeListener call and then kept. Registering and unregistering on
     * eventSplitDisabled therefore use the same listener instance, and onDestroyView checks
     * isInitialized before unregistering.
     */
    private lateinit var splitMenuItemAnalyticsBinder: () -> Unit

    private lateinit var splitMenuItemChangeListener: Event.Listener<Boolean>

    /**
     * Undo handle for the play-ready listener registered by observeCurrentStagePlayReady. Each
     * call cancels the previous handle first, so at most one scene's event is observed at a time.
     */
    private var sceneEventPlayReadyCancellable: EventListenerCancellable? = null

    /**
     * Kept so that onDestroyView can remove exactly the callback that initInspector added to the
     * sheet behavior.
     */
    private var inspectorViewCallback: BottomSheetBehavior.BottomSheetCallback? = null

    private var inspectorViewBehavior: BottomSheetBehavior<BottomInspector>? = null

    /**
     * Set in initTimelineAbTest and cleared in onDestroyView. The timeline getter below throws
     * UninitializedPropertyAccessException outside that window, so timeline may only be read
     * between those two calls.
     */
    private var _timeline: TimelineABWrapper? = null

    internal val timeline: TimelineABWrapper get() = (_timeline ?: throw UninitializedPropertyAccessException())

    private var bottomNavigationView: StageBottomNavigation? = null

    private var bottomNavigationToastView: StageBottomNavigationTabsToastMessageView? = null

    /**
     * Assigned in initScenesViewPager. onViewCreated calls initEmptyEditor, which reads it, only
     * after that point.
     */
    internal lateinit var editorAdapter: EditorStageAdapter

    internal val tourPointManager: TourPointManager get() = tourPointManagerLazy.value

    /**
     * Page transformer for the scene pager. onResume refreshes it, and setDefaultSizeToViewPager
     * passes it the storyboard ratio.
     */
    private var stagePageTransformer: StagePageTransformer? = null

    // Picks up results that dialogs leave in this entry's saved state and consumes them on resume.
    private fun addDialogBackStackEntryObserver() {
        // The observer watches the lifecycle of the stage's own back-stack entry and reads that
        // entry's savedStateHandle. Values stored there under the companion keys are acted on when
        // the entry resumes.
        val navBackStackEntry: NavBackStackEntry = findNavController().getBackStackEntry(R.id.stageFragment)
        // Runs on every lifecycle event of the entry, so playback is paused on events other than
        // ON_RESUME too.
        val storyDialogBackEntryObserver = LifecycleEventObserver { _, event ->
            pausePlaybackIfNeeded()
            val result = navBackStackEntry.savedStateHandle
            if (event == Lifecycle.Event.ON_RESUME) {
                // key starts at the first key, and each also block reassigns it before contains is
                // checked, so after the when it holds the key that matched and the remove below
                // deletes only that one. Example: if both an edit item and an add-scene item are
                // stored, the edit item is handled and removed now, and the add-scene item waits
                // for the next ON_RESUME.
                var key = KEY_SELECTED_EDIT_ITEM_TYPE
                when {
                    result.contains(key) -> {
                        result.get<EditMenuItemType>(key)
                    }
                    result.also {
                        key = KEY_SELECTED_STICKER_EDIT_ITEM
                    }.contains(key) -> {
                        result.get<EditStickerMenuItemType>(key)
                    }
                    result.also {
                        key = KEY_SELECTED_ADD_SCENE_ITEM
                    }.contains(key) -> {
                        result.get<AddSceneMenuItem>(key)
                    }
                    result.also {
                        key = KEY_AUTO_DURATION_EXCEPTED
                    }.contains(key) -> {
                        // The auto-duration branch toggles in place and yields null. The dispatch
                        // below is skipped, but its key is still removed.
                        if (result.get<AutoDurationDialog>(key) == AutoDurationDialog.EXCEPTED) {
                            viewModel.toggleSceneAutoDuration()
                        }
                        null
                    }
                    else -> return@LifecycleEventObserver
                }?.also {
                    // Dispatch goes by the runtime type of the value read. A stored null skips
                    // dispatch, but its key is still removed below.
                    when (it) {
                        is EditMenuItemType -> onEditSceneItemClicked(it)
                        is AddSceneMenuItem -> onAddSceneItemClicked(it)
                        is EditStickerMenuItemType -> {
                            onEditStickerItemClicked(it)
                        }
                    }
                }
                // Removing the consumed key keeps the same selection from being applied again on a
                // later resume.
                result.remove<Any>(key)
            }
        }

        // The back-stack entry's lifecycle can outlast this fragment's view, so the observer is
        // tied to the view lifecycle and removed when the view is destroyed. Without that,
        // observers from earlier views would pile up on the entry.
        navBackStackEntry.lifecycle.addObserver(storyDialogBackEntryObserver)

        val viewOwnerLifecycle = viewLifecycleOwner.lifecycle
        val backEntryLifecycleObserver = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                navBackStackEntry.lifecycle.removeObserver(storyDialogBackEntryObserver)
            }
        }

        viewOwnerLifecycle.addObserver(backEntryLifecycleObserver)
    }

    private fun bindSceneCreator() {
        // While scene creation is active, the flag is copied into isSceneUploadActiveEvent, which
        // initBottomControls binds to the bottom navigation, and preview in the toolbar is
        // disabled.
        viewModel.sceneCreator.isActive.bind { isSceneCreating ->
            viewModel.isSceneUploadActiveEvent.value = isSceneCreating
            findById<StageToolbarView>(R.id.toolbar).setPreviewDisabledState(isSceneCreating)
        }

        // The preview button shows loading whenever enablePreview is false.
        viewModel.enablePreview.bind { enablePreview ->
            findById<StageToolbarView>(R.id.toolbar).setPreviewButtonLoading(!enablePreview)
        }
    }

    internal fun changeInspectorVisibility(show: Boolean) {
        // Only the expanded and hidden states are requested. The behavior is null until
        // initInspector runs, and until then the call does nothing.
        inspectorViewBehavior?.state = if (show) BottomSheetBehavior.STATE_EXPANDED else BottomSheetBehavior.STATE_HIDDEN
    }

    internal fun changeViewPagerSize(height: Int) {
        // The pager is resized only when the container reports a non-negative height. Reassigning
        // layoutParams makes the pager pick up the new height.
        findById<EditorContainerView>(R.id.container).takeIf { it.height >= 0 }?.let {
            with(findById<ViewPager2>(R.id.editor_view_pager)) {
                layoutParams = layoutParams.apply { this.height = height }
            }
        }
    }

    /**
     * If reading the storyboard throws, this falls back to an empty hash and an empty title, so
     * navigateToPreview can still build a PreviewConfig.
     */
    private fun StoryboardViewModel.getSafelyHashAndTitle(): Pair<String, String?> = try {
        storyboard.let { storyboard -> storyboard.vsHash to storyboard.projectName }
    } catch (throwable: Throwable) {
        "" to ""
    }

    private fun getSplitItemChangeListener(): Event.Listener<Boolean> {
        // Creates the listener pair once, and later calls return the same instance. The analytics
        // lambda looks up the editor layout each time it runs, so it logs the split menu view only
        // while bottom controls are showing and does nothing once the view is gone.
        if (!::splitMenuItemAnalyticsBinder.isInitialized) {
            splitMenuItemAnalyticsBinder = {
                if (view?.findViewById<EditorLayout>(R.id.editorLayout)?.showBottomControls == true) {
                    viewModel.logViewSplitMenuItem()
                }
            }
            splitMenuItemChangeListener =
                object : Event.Listener<Boolean> {
                    override fun onChanged(value: Boolean) {
                        splitMenuItemAnalyticsBinder.invoke()
                    }
                }
        }
        return splitMenuItemChangeListener
    }

    private companion object {
        /**
         * Saved-state keys read in addDialogBackStackEntryObserver. The order of the when there
         * decides which key wins when several are present.
         */
        const val KEY_SELECTED_EDIT_ITEM_TYPE = "KEY_SELECTED_EDIT_ITEM_TYPE"
        const val KEY_SELECTED_ADD_SCENE_ITEM = "KEY_SELECTED_ADD_SCENE_ITEM"
        const val KEY_SELECTED_STICKER_EDIT_ITEM = "KEY_SELECTED_STICKER_EDIT_ITEM"
        const val KEY_AUTO_DURATION_EXCEPTED = "KEY_AUTO_DURATION_EXCEPTED"
    }

    /**
     * Overrides the base fragment's view model with the shared storyboard view model resolved
     * through viewModelLazy.
     */
    override val viewModel: StoryboardViewModel by viewModelLazy

    private fun initBottomControls(view: View) {
        // The floating button is made visible and adds a scene through the bottom navigation
        // actions.
        val bottomNavigation = view.findViewById<StageBottomNavigation>(R.id.bottom_navigation)
        findById<FloatingActionButton>(R.id.stage_timeline_fab).visible(true)
        findById<FloatingActionButton>(R.id.stage_timeline_fab)
            .setOnClickListener { bottomNavigationActions.addScene() }
        bottomNavigationView = bottomNavigation
        // Scroll results from the bottom navigation and from the controls recycler both go to the
        // same onBottomControlsStageScrolled call.
        bottomNavigation.setStageBottomScrollListener(object : StageBottomScrollListener {
            override fun onScrollFinished(scrolled: Boolean) {
                viewModel.onBottomControlsStageScrolled(scrolled)
            }
        })
        bottomNavigationViewController = bottomNavigation
        bottomNavigation.setStageBottomTabsActions(bottomNavigationActions)

        // The bottom navigation is passed as the first argument, so upload-activity changes are
        // bound to that view.
        viewModel.isSceneUploadActiveEvent.bind(bottomNavigation, BottomControlsBindListener(this)::onChanged)

        findById<RecyclerView>(R.id.stage_bottom_controls)
            .adapter = stageBottomControlsAdapter

        findById<RecyclerView>(R.id.stage_bottom_controls).onScrolled {
            viewModel.onBottomControlsStageScrolled(it)
        }

        // The arrow inside the bottom controls hides all inspectors and resets the toolbar through
        // resetInspectorsAndToolbar.
        findById<StageBottomControls>(R.id.bottom_controls)
            .findById<AppCompatImageView>(R.id.stage_bottom_controls_arrow_down)
            .setOnClickListener {
                resetInspectorsAndToolbar()
            }

        viewModel.stageBottomControlsItemsType.bind {
            // The control list depends on the element menu type and on whether the current scene
            // is A-roll, B-roll or split-disabled. With no current scene both roll flags are false
            // and the split value is null.
            stageBottomControlsAdapter.prepareControlsList(
                it,
                viewModel.currentScene?.isAroll ?: false,
                viewModel.currentScene?.isBRoll(viewModel.storyboard.scenes) ?: false,
                viewModel.currentStageScene?.eventSplitDisabled
            )
        }

        viewModel.showStageBottomControlsMenu.bind { shouldBeDisplayed ->
            viewModel.resetRecentScrollInBarLogUsage()
            // The layout receives the visibility flag together with a
            // StageBottomControlsClearReference wrapping the adapter.
            findById<EditorLayout>(R.id.editorLayout)
                .changeBottomControlsVisibility(
                    shouldBeDisplayed,
                    StageBottomControlsClearReference(stageBottomControlsAdapter)
                )

            if (shouldBeDisplayed) {
                // A composition element selection, or no items type at all, is treated as media:
                // the split item is logged, the shared listener is registered on the current stage
                // scene's split-disabled event, and the toolbar switches to media mode. Any other
                // selection uses the sticker toolbar, which also gets the z-index flag.
                if (viewModel.currentSelectedElement?.isCompositionElement() == true || viewModel.stageBottomControlsItemsType.value == null) {
                    viewModel.logViewSplitMenuItem()
                    viewModel.currentStageScene?.eventSplitDisabled?.registerListener(
                        getSplitItemChangeListener()
                    )
                    findById<StageToolbarView>(R.id.toolbar)
                        .setState(ToolbarState.MEDIA_SELECTED)
                } else {
                    findById<StageToolbarView>(R.id.toolbar)
                        .setState(ToolbarState.STICKER_SELECTED, viewModel.toolbarZIndexEnabled)
                }
            } else {
                // Unregisters the same instance registered above. getSplitItemChangeListener
                // returns the cached listener, so the removal matches.
                viewModel.currentStageScene?.eventSplitDisabled?.unregisterListener(
                    getSplitItemChangeListener()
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
        // SafeClickListener wraps the tap on the design menu arrow, which hides the design menu
        // through the view model.
        findById<DesignView>(R.id.design_menu)
            .stageBottomControlsArrowDown.setOnClickListener(SafeClickListener(onSafeClick = { viewModel.hideDesignMenu() }))

        viewModel.showDesignMenu.bind { shouldBeDisplayed ->
            if (shouldBeDisplayed) {
                // The design view is initialized with the view model only when the menu is shown.
                // The toolbar returns to its default state on both show and hide.
                findById<DesignView>(R.id.design_menu).init(viewModel)
            }
            findById<StageToolbarView>(R.id.toolbar).setState(ToolbarState.DEFAULT)

            findById<EditorLayout>(R.id.editorLayout)
                .changeDesignMenuVisibility(shouldBeDisplayed)
        }
    }

    private fun initDialogs() {
        // Each dialog is opened from a view-model event. Dialog callbacks come back to this
        // fragment through the listener interfaces it implements.
        viewModel.stickersLimitDialog.bind { limit -> StickerLimitDialog.show(this, limit) }
        viewModel.outdatedVersionDialog.bind { OutdatedStoryboardDialog.show(this) }
        viewModel.saveFailedDialog.bind { reason ->
            when (reason) {
                is SaveFailedReason.DurationTooLong -> {
                    // A too-long duration is routed into showInvalidVideoDurationDialog with a
                    // true flag and the maximum duration, so the binding below handles it. Every
                    // other reason opens the render error dialog.
                    viewModel.showInvalidVideoDurationDialog.value = true to reason.maxDuration
                }
                else -> PreviewRenderErrorDialog.show(this)
            }
        }
        viewModel.showInvalidVideoDurationDialog.bind { (show, duration) ->
            InvalidVideoDurationDialog.show(this, show, duration)
        }
        viewModel.showDeprecatedFontsDialog.bind { DeprecatedFontsDialog.show(this) }
        viewModel.videoIsSavedErrorDialog.bind { SavedDraftErrorDialog.show(this) }
        viewModel.showDowngradedFeaturesDialog.bind { spec ->
            DowngradedFeaturesDialog.show(
                this,
                spec.purchaseLabelId,
                spec.features.map { it.title }.toTypedArray()
            )
        }
        viewModel.hideDowngradeFeaturesDialog.bind { DowngradedFeaturesDialog.hide(this) }
        // Only OpenScreen actions open the upsell, because the safe cast drops other action types.
        // This request code is the one onActivityResult maps to onUpsellPurchaseBought.
        viewModel.showDowngradeUpsell.bind { action ->
            (action as? PurchaseAction.OpenScreen)?.openScreen(this, 1886, CoreUpsellOrigin.EditorStage)
        }
        viewModel.onBackgroundEffectsFailed.bind {
            // The error snackbar sits at the top of the screen, offset by the toolbar height so it
            // does not cover the toolbar.
            snackbar(
                text = getString(R.string.core_error_loading_mask),
                gravity = Gravity.TOP,
                topMarginDp = resources.getDimensionPixelOffset(R.dimen.toolbar_height)
            )
        }
        setUnsupportedFeatureDialogContent()
    }

    private fun initEmptyEditor() {
        // While the editor is blocked, the toolbar is disabled with preview off, and the adapter
        // and timeline are told. The adapter update is posted to the pager, so it runs after the
        // current main-thread work.
        viewModel.isEditorBlocked().bind { isEditorBlocked ->
            findById<StageToolbarView>(R.id.toolbar).setPreviewDisabledState(isEditorBlocked)
            findById<StageToolbarView>(R.id.toolbar).isEnabled = !isEditorBlocked

            findById<ViewPager2>(R.id.editor_view_pager).post {
                editorAdapter.setEditorBlocked(isEditorBlocked)
            }
            timeline.setEditorBlocked(isEditorBlocked)
        }
    }

    private fun initInspector() {

        // The callback ties the timeline controls overlay to the sheet's movement and reacts when
        // the sheet expands or hides.
        inspectorViewCallback = object : BottomSheetBehavior.BottomSheetCallback() {

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                val overlay: FrameLayout? = findById(R.id.timeline_controls_overlay)
                // Overlay alpha follows the slide offset but is capped at 0.8. An offset of 0.5
                // gives 0.5, and 1.0 gives 0.8, the same value setTimelineControlsState fades to.
                overlay?.alpha = slideOffset.coerceAtMost(0.8f)
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                pausePlaybackIfNeeded()
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        // If the sheet expands with neither a selected element nor global
                        // inspector content, it is closed again through onDoneInspectorClicked.
                        if (!viewModel.hasElement() && !viewModel.isGlobalInspectorContent()) {
                            viewModel.onDoneInspectorClicked()
                        }
                    }
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        // On hide, the reopen type is cleared and the overlay is set gone if it is
                        // still shown, so a partly faded overlay does not stay over the timeline.
                        viewModel.setReopenInspectorType(null)
                        val overlay: FrameLayout? = findById(R.id.timeline_controls_overlay)
                        if (overlay != null && !overlay.isGone()) {
                            val hiddenOverlay: FrameLayout? = findById(R.id.timeline_controls_overlay)
                            hiddenOverlay?.gone()
                        }
                    }
                }
            }
        }

        // The sheet starts hidden, skips the collapsed state and is hideable. It therefore moves
        // between the expanded and hidden states that changeInspectorVisibility and
        // showInspectorMenu request.
        inspectorViewBehavior = BottomSheetBehavior.from(findById<BottomInspector>(R.id.inspector)).apply {
            state = BottomSheetBehavior.STATE_HIDDEN
            skipCollapsed = true
            isHideable = true
            addBottomSheetCallback(inspectorViewCallback!!)
        }

        findById<BottomInspector>(R.id.inspector).init(viewModel)
        // Content changes are ignored until the delegate is ready. Null content closes the
        // inspector; otherwise the timeline scrolls to the selected bubble's start and the sheet
        // shows the content.
        viewModel.inspectorMenuContent.bind { content ->
            if (viewModel.delegate.isReady) {
                if (content == null) {
                    viewModel.onDoneInspectorClicked()
                } else {
                    timeline.scrollToBubbleStart()
                    findById<BottomInspector>(R.id.inspector).setInspectorContent(content)
                }
            }
        }
        viewModel.showInspectorMenu.bind { isShown ->
            if (isShown) {
                inspectorViewBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
            } else {
                inspectorViewBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
            }
        }
        val inspector = findById<BottomInspector>(R.id.inspector)
        inspector.findById<AppCompatTextView>(R.id.inspector_done_button).setOnClickListener {
            viewModel.onDoneInspectorClicked()
        }
        // Bound again after each upload action, once initSceneCreatorUpdates has run, so the
        // bindings follow the sceneCreator the view model holds at that point. Earlier bindings
        // are not removed here.
        bindSceneCreator()
        viewModel.uploadActionHappened.bind {
            viewModel.initSceneCreatorUpdates()
            bindSceneCreator()
        }
    }

    private fun initNavigation() {
        // The gallery launches below differ in request code, screens, selection mode and asset
        // type. Each code is matched in the GalleryFlowState binding that follows them.
        viewModel.addMediaAction.bind {
            navigate(
                EditorGalleryNavDirection(
                    R.id.actionStageToGallery,
                    GalleryConfig(
                        requestCode = 4,
                        title = R.string.core_fragment_add_media,
                        vsid = viewModel.vsid,
                        analyticsFlowType = viewModel.analyticsFlow
                    )
                )
            )
        }
        // Uses code 2, the same as replacement, so a single added media item is delivered to
        // replaceMedia by the result binding.
        viewModel.addSingleMediaAction.bind {
            navigate(
                EditorGalleryNavDirection(
                    R.id.actionStageToGallery,
                    GalleryConfig(
                        requestCode = 2,
                        title = R.string.core_fragment_add_media,
                        isSingleChoiceMode = true,
                        vsid = viewModel.vsid,
                        analyticsFlowType = viewModel.analyticsFlow
                    )
                )
            )
        }
        viewModel.addPhotoStickerAction.bind {
            navigate(
                EditorGalleryNavDirection(
                    R.id.actionStageToGallery,
                    GalleryConfig(
                        requestCode = 6,
                        screens = listOf(GalleryScreen.LOCAL_GALLERY),
                        title = R.string.core_fragment_add_photo_title,
                        isSingleChoiceMode = true,
                        assetType = AssetStorageRepo.AssetType.PHOTO,
                        vsid = viewModel.vsid,
                        analyticsFlowType = viewModel.analyticsFlow
                    )
                )
            )
        }
        viewModel.replaceMediaAction.bind {
            navigate(
                EditorGalleryNavDirection(
                    R.id.actionStageToGallery,
                    GalleryConfig(
                        requestCode = 2,
                        title = R.string.core_fragment_replace_media_title,
                        isSingleChoiceMode = true,
                        vsid = viewModel.vsid,
                        analyticsFlowType = viewModel.analyticsFlow
                    )
                )
            )
        }
        // Request codes are the ones passed to GalleryConfig when the gallery was opened.
        flowState<GalleryFlowState>("GalleryFlowState").bind { state ->
            when (state.requestCode) {
                // Codes 2, 3 and 6 use only the first asset, and first() throws on an empty list.
                // Code 4 passes the whole list, and any other code is ignored.
                2 -> {
                    viewModel.replaceMedia(state.assets.first())
                }
                3 -> {
                    viewModel.addSticker(state.assets.first())
                }
                6 -> {
                    viewModel.addSticker(state.assets.first())
                }
                4 -> viewModel.replaceOrAddMedia(state.assets)
            }
        }

        // The selected music track is applied, while navigation to music is handled by
        // StageMusicNavigation.
        flowState<MusicFlowState>("MusicFlowState").bind { state ->
            viewModel.changeSound(state.track)
        }
        viewModel.navigateToMusic.bind(StageMusicNavigation(this@StageFragment))

        flowState<StylesFlowState>("StylesFlowState").bind { state ->
            if (state.styleId != null && state.styleIcon != null) {
                viewModel.changeStyle(state.styleId, state.styleIcon, state.slideThumb)
            }
        }
        viewModel.navigateToStyle.bind {
            if (viewModel.delegate.isReady) {
                // Before opening styles, the view model is told to show the inspector after
                // navigation. The current theme, storyboard id and analytics flow go into
                // StylesConfig.
                viewModel.setShowInspectorAfterNavigation(true)
                navigate(
                    StageFragmentDirections.actionStageToStyle(
                        StylesConfig(
                            selectedStyle = viewModel.storyboard.themeId,
                            vsid = viewModel.storyboard.id,
                            analyticsFlowType = viewModel.analyticsFlow
                        )
                    )
                )
            }
        }

        // Brand updates come from the brand interaction view model and are applied with
        // fromStoryboard set to false.
        brandInteraction.onBrandUpdatedAction.bind {
            viewModel.changeBrand(it, fromStoryboard = false)
        }

        viewModel.addStickerAction.bind { canOpenImageStickerGallery ->
            val stickerContent = listOf(
                if (canOpenImageStickerGallery) {
                    GalleryScreen.IMAGE_STICKER
                } else {
                    GalleryScreen.LOCAL_GALLERY
                }
            )

            viewModel.saveTimelineSeekPositionIfNeeded(timeline.seekTime)
            navigate(
                EditorGalleryNavDirection(
                    R.id.actionStageToGallery,
                    GalleryConfig(
                        requestCode = 3,
                        screens = stickerContent,
                        title = R.string.core_add_sticker,
                        isSingleChoiceMode = true,
                        assetType = AssetStorageRepo.AssetType.PHOTO,
                        vsid = viewModel.vsid,
                        analyticsFlowType = viewModel.analyticsFlow,
                        flow = GalleryFlow.IMAGE_STICKER
                    )
                )
            )

        }

        viewModel.purchaseAction.bind {
            with(it) {
                // Available opens the brand screen at once. OpenScreen launches the purchase with
                // request code 1, which onActivityResult sends back to onPurchaseReadyToOpenBrand
                // on success. Error shows a dialog.
                when (action) {
                    is PurchaseAction.Available -> {
                        onPurchaseReadyToOpenBrand()
                    }
                    is PurchaseAction.OpenScreen -> {
                        action.openScreen(
                            this@StageFragment,
                            1,
                            location
                        )
                    }
                    is PurchaseAction.Error -> {
                        PurchaseErrorDialog.show(
                            this@StageFragment,
                            action as PurchaseAction.Error
                        )
                    }
                }
            }
        }

        viewModel.purchaseDurationAction.bind {
            // Request code 5 matches onActivityResult, which recalculates the duration for preview
            // after a successful result.
            it.openScreen(this@StageFragment, 5, CoreUpsellOrigin.Story)
        }

        viewModel.calculatedForPreview.bind {
            // Once the duration has been calculated, preview is started again through onPreview.
            viewModel.onPreview(this@StageFragment.requireContext())
        }

        viewModel.navigateToPreview.bind { shouldOpenRenderingScreen ->
            val (hash, title) = viewModel.getSafelyHashAndTitle()

            val previewConfig = PreviewConfig(
                isFromEditor = true,
                canConvertToStoryboard = viewModel.canConvertToStoryboard,
                vsid = viewModel.vsid,
                hash = hash,
                title = title ?: "",
                location = viewModel.analyticsFlow.value
            )

            if (shouldOpenRenderingScreen) {
                navigate(StageFragmentDirections.actionStageToPreviewRender(previewConfig))
            } else {
                listener?.onClose(isCanceled = false, config = previewConfig)
            }
        }

        viewModel.showTextInputDialog.bind(TextInputNavigation(this@StageFragment))

        viewModel.updateAppFromPlayStore.bind {
            // PlayStoreUtils is resolved from Koin with this fragment as its parameter, and the
            // editor leaves right after opening the store.
            val utils: PlayStoreUtils = get { parametersOf(this@StageFragment) }
            utils.openInStore()
            viewModel.back()
        }
    }

    private fun initOverlays() {
        // launchWhenStarted suspends collection while the view lifecycle is below STARTED and
        // cancels it when that lifecycle is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.overlayState.collect(StageOverlayStateCollector(this@StageFragment))
        }
    }

    // Sets up the scenes view pager and its editor adapter, and binds the view model
    // to the pager, the toolbar and the timeline.
    private fun initScenesViewPager() {

        // Taps on the container outside any element close all inspectors.
        findById<EditorContainerView>(R.id.container).onClickOutsideOfElements = {
            viewModel.hideAllInspectors()
        }

        val isWysiwygEnabled = isWysiwygEnabled()

        // In WYSIWYG mode the adapter gets a no-op touch callback and the pager ignores user
        // swipes; otherwise StageViewPagerInputCallback drives the pager. The size provider reads
        // the pager on each access, so it reflects the latest layout.
        editorAdapter = EditorStageAdapter(
            isWysiwygEnabled,
            viewPagerSizeProvider = object : ViewPagerSizeProvider {
                override val height: Int
                    get() = findById<ViewPager2>(R.id.editor_view_pager).height

                override val width: Int
                    get() = findById<ViewPager2>(R.id.editor_view_pager).width
            },
            resourcesDelegate = viewModel.stickerResourcesDelegate,
            clickedOutsideOfElements =  { viewModel.hideAllInspectors() },
            onSizeChanged = StageViewPagerSizeCallback(this),
            storyboardParams = viewModel.storyboardParams,
            imageLoader = get(),
            requestManager = Glide.with(this),
            stickerPositionMin = viewModel.storyboardParams.stickerPositionMin,
            touchInteraction = if (isWysiwygEnabled()) NoOpBooleanCallback else {
                StageViewPagerInputCallback(findById(R.id.editor_view_pager))
            },
            onBrandLogoHolderClicked = {
                if (viewModel.currentSceneId == it) {
                    if (viewModel.isSceneUploadActive().not())
                        viewModel.navigateToBrand(BrandRequestCode.OPEN_LOGO)
                    else viewModel.showSceneCreationProgressMessage()
                } else viewModel.hideAllInspectors()
            },
            onMenuClicked = {
                if (viewModel.currentSceneId == it)
                    openEditSceneDialog()
                else viewModel.hideAllInspectors()
            },
            onStageClicked = {
                if (viewModel.currentSceneId == it)
                    viewModel.onStageClick()
                else viewModel.hideAllInspectors()
            },
            onCancelClicked = {
                viewModel.deleteScene(it)
            },
            onHiddenSceneClicked = {
                if (viewModel.isCurrentSceneHidden()) {
                    // Tapping a hidden-scene placeholder unhides the scene, but only when the
                    // current scene is hidden.
                    viewModel.changeSceneHidden(false)
                }
            }
        )

        // Data is loaded now only if the delegate is ready. Otherwise the adapter waits for the
        // stageSceneListUpdated binding below to call updateAdapterData.
        if (viewModel.delegate.isReady) {
            updateAdapterData()
        }

        findById<ViewPager2>(R.id.editor_view_pager).adapter = editorAdapter
        // Keeps one page on each side of the current one.
        findById<ViewPager2>(R.id.editor_view_pager).offscreenPageLimit = 1
        stagePageTransformer = StagePageTransformer(
            findById<ViewPager2>(R.id.editor_view_pager),
            isWysiwygEnabled().not()
        ).also {
            findById<ViewPager2>(R.id.editor_view_pager).setPageTransformer(it)
        }
        // Swipes are off in WYSIWYG mode, where the V2 timeline selects scenes. Page selection
        // therefore feeds selectScene only in the other mode.
        findById<ViewPager2>(R.id.editor_view_pager).isUserInputEnabled =
            isWysiwygEnabled().not()

        findById<ViewPager2>(R.id.editor_view_pager).onPageSelected(
            onPageSelected = {
                if (isWysiwygEnabled().not()) {
                    viewModel.selectScene(it, true)
                }
            },
            onPageScrollStateChanged = {
                if (it == ViewPager2.SCROLL_STATE_DRAGGING) {
                    // Starting a drag stops the current scene's videos and timeline playback, and
                    // records swipe as the switch type.
                    editorAdapter.stopVideos(viewModel.currentSceneId)
                    timeline.setIsPlaying(false)
                    viewModel.switchType = "swipe"
                }
            })

        // A new scene list resizes the pager, reloads the adapter, reorders the timeline, and sets
        // up play-ready observation again through onTimelineCurrentSceneChange.
        viewModel.stageSceneListUpdated.bind {
            setDefaultSizeToViewPager()
            updateAdapterData()
            timeline.updateScenesOrder()
            onTimelineCurrentSceneChange()
        }

        viewModel.sceneAdded.bind {
            editorAdapter.addScene(it.first, it.second)
        }

        viewModel.isLoading.bind {
            findById<StageToolbarView>(R.id.toolbar).setLoading(it)
            // While loading, the timeline is hidden and the bottom navigation is not shown.
            timeline.setGone(it)
            bottomNavigationView?.visible(it.not())
        }

        viewModel.onBackgroundProcessing.bind {
            // Skipped when there is no current scene index.
            val position = viewModel.currentSceneIndex.value?.position ?: return@bind
            editorAdapter.setBackgroundProcessing(it, position)
        }

        viewModel.navigateTo.bind {
            navigate(it)
        }

        viewModel.totalDuration.bind {
            findById<StageToolbarView>(R.id.toolbar).setTotalDuration(it.toHourMinSec())
        }

        viewModel.isHidden.bind {
            editorAdapter.updateScenesVisibility(it.first, it.second)
            timeline.setTimelineHiddenState(it.second)
        }

        viewModel.currentSceneIndex.bind { scroll ->
            editorAdapter.currentSceneId = viewModel.currentSceneId
            // The work is posted and then checked again: it runs only if the view still exists and
            // the index still equals this emission. Example: if positions 2 and then 5 are emitted
            // before the first post runs, the post for 2 sees 5 and does nothing, so only 5 is
            // applied.
            findById<ViewPager2>(R.id.editor_view_pager).post {
                if (view != null && viewModel.currentSceneIndex.value?.position == scroll.position) {
                    editorAdapter.updateTouchEnabledByPosition(viewModel.currentSceneIndex.value?.position)
                    editorAdapter.addPlayer(viewModel.currentSceneIndex.value?.position)
                    // Scrolling is animated only when WYSIWYG is off and the emission asks for it;
                    // in WYSIWYG mode the pager jumps.
                    findById<ViewPager2>(R.id.editor_view_pager).setCurrentItem(
                        scroll.position,
                        !(isWysiwygEnabled() || scroll.smoothScroll.not())
                    )
                    timeline.setCurrentScene(scroll)
                    onTimelineCurrentSceneChange()
                }
            }
        }

        viewModel.editorItemPosition.bind { position ->
            editorAdapter.currentSceneId = viewModel.currentSceneId
            // The current scene is refreshed, then the pager jumps to the position without
            // animation.
            viewModel.updateScene(viewModel.currentSceneIndex.value?.position)
            with(findById<ViewPager2>(R.id.editor_view_pager)) {
                setCurrentItem(
                    position,
                    false
                )
            }
        }

        viewModel.updateScene.bind {
            // The bottom navigation and timeline update at once, while the adapter update is
            // posted to the pager.
            val (sceneUIModel, sceneIndex) = it
            updateBottomNavigationActions()
            timeline.updateEditorStageUIModel(sceneIndex, sceneUIModel)
            findById<ViewPager2>(R.id.editor_view_pager).post {
                editorAdapter.updateScene(sceneUIModel, sceneIndex)
            }
        }

        viewModel.updateTimelineDuration.bind {
            val (sceneId, value) = it
            // V1 updates by scene id. V2 needs the stage model and skips the update if no stage
            // scene has that id.
            when (timeline) {
                is TimelineABWrapperV1 -> {
                    ((timeline as TimelineABWrapperV1).updateSceneDuration(sceneId, value))
                }

                is TimelineABWrapperV2 -> {
                    val stageUIModel =
                        viewModel.stageScenes.find { it.id == sceneId } ?: return@bind

                    (timeline as TimelineABWrapperV2).updateSceneDuration(stageUIModel)
                }
            }
        }

        viewModel.updateTimeline.bind {
            if (isWysiwygEnabled().not()) {
                // Scrolling to the start applies only outside WYSIWYG, but the timeline is reset
                // in both modes.
                timeline.scrollToTimelineStart()
            }
            timeline.resetScenes()
            onTimelineCurrentSceneChange()
        }

        viewModel.updateTimelineSticker.bind {
            timeline.updateBubbleText(it)
        }

        viewModel.deleteSticker.bind {
            editorAdapter.deleteSticker(it.first, it.second)
            val stickers = viewModel.currentStageScene
            // When the current stage scene has no stickers left, the whole timeline is rebuilt;
            // otherwise only that sticker's bubble is removed. A null stage scene or sticker list
            // takes the remove branch, because null is not equal to 0.
            if (stickers?.stickers?.size == 0) {
                timeline.resetScenes()
                onTimelineCurrentSceneChange()
            } else {
                timeline.removeBubble(it.first)
            }
        }

        viewModel.updateAdapterSceneId.bind {
            editorAdapter.currentSceneId = viewModel.currentSceneId
            editorAdapter.updateTouchEnabledByPosition(viewModel.currentSceneIndex.value?.position)
        }

        viewModel.addSticker.bind {
            editorAdapter.addSticker(it.first, it.second)

            // The timeline bubble is added for the current stage scene.
            timeline.addSticker(viewModel.currentStageScene, it.first)

            // usePreviousNeedleTimePosition acts as a one-shot flag: it is cleared, then the
            // needle is set to the timeline's current seek time.
            if (viewModel.usePreviousNeedleTimePosition) {
                viewModel.setUsePreviousNeedleTimePosition(false)
                viewModel.updateNeedleTimePosition(timeline.seekTime)
            }
        }

        viewModel.updateStyleSlideThumb.bind {
            editorAdapter.setThemeSlideThumb(viewModel.storyboard.themeSlideThumb)
        }

        viewModel.isAspectRatioEditing.bind {
            editorAdapter.setTouchEnabled(!it)
        }

        viewModel.forceAutoLayout.bind {
            editorAdapter.forceAutoLayout(it)
        }

        viewModel.stageSelected.bind { selected ->
            when (timeline) {
                is TimelineABWrapperV1 -> {
                    (timeline as TimelineABWrapperV1).stopScroll()
                }
            }

            // Only the V1 wrapper is stopped explicitly. All bubbles are then deselected, and the
            // video trim handles follow the selection flag.
            timeline.deselectAllBubbles()

            if (selected)
                timeline.setVideoTrimVisible()
            else
                timeline.setVideoTrimInvisible()
        }

        viewModel.stickerSelected.bind {
            // Scrolling stops before the bubble or scene is selected.
            timeline.stopScroll()
            timeline.selectBubbleOrScene(it)
        }

        viewModel.timelineZIndexChanged.bind {
            timeline.updateBubbleZIndex(it)
        }


        viewModel.autoDurationUpdated.bind {
            timeline.updateAutoDuration(it)
        }

        viewModel.updateViewPagerOrder.bind {
            // Every page is rebound at its new index, then the timeline order and play-ready
            // observation are refreshed.
            viewModel.stageScenes.forEachIndexed { index, model ->
                editorAdapter.updateScene(model, index)
            }
            timeline.updateScenesOrder()
            onTimelineCurrentSceneChange()
        }
    }

    private fun initViews(view: View) {
        // The toast view used by updateBottomNavigationActions for the music and style toasts.
        bottomNavigationToastView = view.findViewById(R.id.stage_bottom_toast_view)
    }

    private fun isWysiwygEnabled(): Boolean = viewModel.isWysiwygEnabled()

    private fun initTimelineAbTest() {
        // A ViewStub can be inflated only once, so this runs once per view. The layout resource is
        // set before inflate, the v2 layout for WYSIWYG and the older layout otherwise, and the
        // inflated root is cast to the matching view type.
        val timelineStub = requireView().findViewById<ViewStub>(R.id.timeline_stub)
        _timeline = if (isWysiwygEnabled()) {
            timelineStub.layoutResource = R.layout.layout_timeline_v2
            TimelineABWrapperV2(timelineStub.inflate() as TimelineView, viewModel)
        } else {
            timelineStub.layoutResource = R.layout.layout_timeline
            TimelineABWrapperV1(timelineStub.inflate() as VideoTimelineLayout, viewModel)
        }
        // Scenes are reset only when the view model already has stage scenes.
        if (viewModel.stageScenes.isNotEmpty()) {
            timeline.resetScenes()
        }
    }

    private fun initToolbar() = with(findById<StageToolbarView>(R.id.toolbar)) {
        // Each scene count change updates the toolbar and resets the timeline scenes.
        viewModel.sceneCount.bind {
            setSceneCount(it)
            timeline.resetScenes()
        }
        // Once the delegate is ready, the scene counter prepares the storyboard scenes and opens
        // the storyboard screen.
        findById<FrameLayout>(R.id.scene_count_view_container).setOnClickListener(SafeClickListener {
            if (viewModel.delegate.isReady) {
                viewModel.initStoryboardScenes()
                navigate(
                    StoryboardDirection(R.id.actionStageToStoryboard)
                )
            }
        })

        // Hiding the toolbar switches it to the undo/redo state, and showing it restores the
        // previous state.
        viewModel.showToolbar.bind { isShow ->
            if (!isShow) setState(ToolbarState.UNDO_REDO_SELECTED) else setPrevState()
        }

        findById<ImageView>(R.id.default_options_exit_btn).setOnClickListener(SafeClickListener {
            // The close is logged only when the delegate is ready, but back is called in every
            // case.
            if (viewModel.delegate.isReady) {
                viewModel.logClickToCloseEditor(
                    viewModel.vsid,
                    viewModel.hasUnsavedChanges(),
                    viewModel.storyboardTemplateId != null
                )
            }
            viewModel.back()
        })

        // Each undo button pauses playback and undoes on tap. A long press opens the undo/redo
        // screen and returns true to consume the press.
        undoBtnIds.forEach {
            it.setOnClickListener(SafeClickListener {
                pausePlaybackIfNeeded()
                viewModel.onUndoClicked()
            })

        }

        undoBtnIds.forEach {
            it.setOnLongClickListener {
                pausePlaybackIfNeeded()
                viewModel.navigateToUndoRedo()
                true
            }
        }

        findById<PreviewButtonView>(R.id.preview_btn).setOnClickListener(SafeClickListener {
            viewModel.onPreview(requireContext())
        })

        // The duplicate and z-order buttons act on the selected sticker through the view model.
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

    /**
     * When text input is canceled, an empty current scene is deleted. Nothing happens until the
     * storyboard is ready.
     */
    private fun initTextInput() = viewModel.textInputCanceled.bind {
        if (!viewModel.isStoryboardReady()) return@bind
        viewModel.currentScene?.let { scene ->
            if (scene.isEmptyScene()) {
                viewModel.deleteEmptyScene(scene.id)
            }
        }
    }

    private fun observeCurrentStagePlayReady() {
        // Cancelling first removes any event listener and attach listener left from the previous
        // scene.
        sceneEventPlayReadyCancellable?.cancel()
        when (val timelineWrapper = timeline) {
            is TimelineABWrapperV1 -> {
                // V1 returns early without registering anything when there is no current stage
                // scene.
                val currentStageScene = viewModel.currentStageScene ?: return
                val playReady = currentStageScene.eventPlayReady.value
                // A missing play-ready value counts as ready. Play time is logged unless the scene
                // is a video whose readiness is still unknown, so a video scene with a null value
                // gives isReady true and shouldLogTime false.
                val showPlayState = viewModel.currentScene?.type != SceneType.VIDEO || playReady != null
                timelineWrapper.view.updatePlayState(isReady = playReady ?: true, shouldLogTime = showPlayState)
                updateSceneReadyInContainer(playReady ?: true)

                val vp = findById<ViewPager2>(R.id.editor_view_pager)
                // The listener is registered only while the view pager is attached
                val event = currentStageScene.eventPlayReady
                val observer = object : Event.Listener<Boolean> { override fun onChanged(value: Boolean) = updateSceneReadyInContainer(value) }

                // If already attached, register now
                if (vp.isAttachedToWindow) event.registerListener(observer)

                // The attach listener registers the observer on attach and unregisters it on
                // detach, so it follows the pager's window attachment. The cancellable below
                // undoes both.
                val attachListener = object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {
                        event.registerListener(observer)
                    }

                    override fun onViewDetachedFromWindow(v: View) {
                        event.unregisterListener(observer)
                    }
                }

                vp.addOnAttachStateChangeListener(attachListener)

                sceneEventPlayReadyCancellable = object : EventListenerCancellable {
                    override fun cancel() {
                        event.unregisterListener(observer)
                        vp.removeOnAttachStateChangeListener(attachListener)
                    }
                }
            }
            is TimelineABWrapperV2 -> {
                // V2 takes the scene from the timeline view rather than from the view model's
                // current scene, and reports ready when no stage or event is found. Without an
                // event, nothing is registered.
                val currentSceneId = timelineWrapper.view.currentSceneId
                val currentStageScene = currentSceneId?.let { viewModel.getStage(it) }
                val eventFlow = currentStageScene?.eventPlayReady
                val v = eventFlow?.value ?: true
                updateSceneReadyInContainer(v)
                if (eventFlow == null) return

                val vp = findById<ViewPager2>(R.id.editor_view_pager)
                // The listener is registered only while the view pager is attached
                val observer = object : Event.Listener<Boolean> { override fun onChanged(value: Boolean) = updateSceneReadyInContainer(value) }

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

    internal fun updateSceneReadyInContainer(ready: Boolean) {
        // Posted to the pager so the adapter update runs later on the main thread, and applied at
        // the current scene position.
        findById<ViewPager2>(R.id.editor_view_pager)?.post {
            editorAdapter.updateSceneReady(ready, viewModel.currentSceneIndex.value?.position)
        }
    }

    private fun openEditSceneDialog() {
        with(viewModel) {
            // Nothing opens before the delegate is ready or without a current scene. The current
            // scene's playback is paused through the pager's queue.
            if (!delegate.isReady) return
            val scene = currentScene ?: return
            findById<ViewPager2>(R.id.editor_view_pager).post {
                editorAdapter.pauseScene(viewModel.currentSceneId)
            }
            // A-roll and B-roll scenes share one flag, and the duplicate menu view is logged only
            // for other scenes.
            val isARollOrBRoll = scene.isAroll || scene.isBRoll(storyboard.scenes)

            logViewDuplicateMenuItem(!isARollOrBRoll)
            viewModel.logClickOnEllipsesMenu()
            // The delete flag is true for brand scenes, or when checkIfLastScene returns more than
            // 1 (for example 2). It is false for 1 unless the scene is a brand scene.
            val isDeleteLastScene = scene.isBrandScene() || storyboard.checkIfLastScene(scene.id) > 1
            // Return-to-layout is hidden for every scene that is not B-roll. The dirty flag is
            // true when the current stage scene's layout is a key in dirtyLayouts.
            val isReturnToLayoutHidden = !scene.isBRoll(storyboard.scenes)
            val isCurrentSceneHidden = viewModel.isCurrentSceneHidden()
            val isDirtyLayout =
                dirtyLayouts.containsKey(currentStageScene?.layout)

            navigate(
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
        // Only WYSIWYG mode pauses the timeline here; in the other mode the call does nothing.
        if (!isWysiwygEnabled()) {
            return
        }
        with(timeline) { setIsPlaying(false) }
    }

    internal fun onBottomControlsClick(type: StageBottomControlsType?, elementId: String?) {
        // A null type falls to the else branch and is ignored. Layout, split, background effects,
        // replace and add act without an element id, and every other branch does nothing when
        // elementId is null, even the ones that never use the id beyond that check.
        when (type) {
            StageBottomControlsType.LAYOUT -> viewModel.logOpenLayoutModal().also { navigate(StageFragmentDirections.actionStageToLayoutStage()) }
            StageBottomControlsType.SPLIT -> viewModel.splitScene()
            StageBottomControlsType.FILL_MEDIA -> elementId?.let {
                // Fill also needs a selected element before the background colour inspector opens.
                if (viewModel.currentSelectedElement != null) {
                    viewModel.showInspector(
                        MediaBackgroundColorContent,
                    )
                }
            }
            StageBottomControlsType.REMOVE_RESTORE_BACKGROUND -> elementId?.let {
                viewModel.handleRemoveOrRestoreBackground(it)
            }
            StageBottomControlsType.BACKGROUND_EFFECTS -> {
                viewModel.logClickToOpenBackgroundEffectModal(viewModel.vsid)
                viewModel.showInspector(
                    BackgroundEffectsContent
                )
            }
            StageBottomControlsType.REPLACE_MEDIA -> viewModel.replaceMedia()
            StageBottomControlsType.ADD_MEDIA -> viewModel.addSingleMedia()
            StageBottomControlsType.DELETE_MEDIA -> elementId?.let {
                viewModel.deleteCompositionElement(it)
            }
            StageBottomControlsType.VOLUME_ON -> elementId?.let {
                viewModel.changeVideoElementMuted(true, it)
            }
            StageBottomControlsType.VOLUME_OFF -> elementId?.let {
                viewModel.changeVideoElementMuted(false, it)
            }
            StageBottomControlsType.IMAGE_STICKER_ANIMATION -> elementId?.let {
                viewModel.showInspector(
                    ImageStickerAnimationClipContent
                )
            }
            StageBottomControlsType.IMAGE_STICKER_OPACITY -> elementId?.let {
                viewModel.showInspector(
                    ImageStickerOpacityClipContent
                )
            }
            StageBottomControlsType.IMAGE_STICKER_FLIP_HORIZONTAL -> elementId?.let {
                viewModel.flipImageStickerHorizontal(it)
            }
            StageBottomControlsType.IMAGE_STICKER_FLIP_VERTICAL -> elementId?.let {
                viewModel.flipImageStickerVertical(it)
            }
            StageBottomControlsType.IMAGE_STICKER_ROTATE -> elementId?.let {
                viewModel.showInspector(
                    ImageStickerRotateClipContent
                )
            }
            StageBottomControlsType.IMAGE_STICKER_SIZE -> elementId?.let {
                viewModel.showInspector(
                    ImageStickerScaleClipContent
                )
            }
            StageBottomControlsType.IMAGE_STICKER_REMOVE -> elementId?.let {
                viewModel.deleteImageSticker()
            }
            StageBottomControlsType.TEXT_STICKER_EDIT -> elementId?.let {
                // Editing text opens the text input dialog through the view model and scrolls the
                // timeline to the bubble start.
                viewModel.showTextInputDialog.sendAction()
                timeline.scrollToBubbleStart()
            }

            StageBottomControlsType.TEXT_STICKER_ANIMATION -> elementId?.let {
                viewModel.showInspector(
                    TextStyleAnimationContent
                )
            }
            StageBottomControlsType.TEXT_STICKER_COLOR -> elementId?.let {
                viewModel.showInspector(
                    TextStyleColorContent
                )
            }
            StageBottomControlsType.TEXT_STICKER_FILL -> elementId?.let {
                viewModel.showInspector(
                    TextStyleBackgroundContent
                )
            }
            StageBottomControlsType.TEXT_STICKER_HIGHLIGHT -> elementId?.let {
                viewModel.showInspector(
                    TextStyleHighlightContent
                )
            }
            StageBottomControlsType.TEXT_STICKER_FONT -> elementId?.let {
                viewModel.showInspector(
                    TextStyleFontContent
                )
            }
            StageBottomControlsType.TEXT_STICKER_SHADOW -> elementId?.let {
                viewModel.showInspector(
                    TextStyleShadowContent
                )
            }
            StageBottomControlsType.TEXT_STICKER_ALIGNMENT -> elementId?.let {
                viewModel.showInspector(
                    TextStyleAlignContent
                )
            }
            StageBottomControlsType.TEXT_STICKER_SIZE -> elementId?.let {
                viewModel.showInspector(
                    TextStyleSizeContent
                )
            }
            StageBottomControlsType.TEXT_STICKER_REMOVE -> elementId?.let {
                viewModel.deleteTextStyleElement()
            }
            else -> {}
        }
    }

    private fun onAddSceneItemClicked(item: AddSceneMenuItem) {
        // Ignored until the delegate is ready. Items other than media and text scenes fall to the
        // empty branch.
        if (!viewModel.delegate.isReady) return

        when (item) {
            AddSceneMenuItem.MEDIA_SCENE -> viewModel.addMedia()
            AddSceneMenuItem.TEXT_SCENE -> viewModel.addTextScene()
            else -> {}
        }
    }

    /**
     * Each edit-scene menu item maps to one view-model call, and unhandled items do nothing.
     */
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
        // Purchase info is refreshed first. Then the brand screen opens with the storyboard id,
        // the current brand request code, and the outro and logo flags.
        refreshPurchaseInfo()
        val brandArgs = with(viewModel) {
            BrandArgs(
                storyboard.id,
                brandRequestCode,
                isBrandOutroEnabled(),
                isBrandLogoEnabled()
            )
        }
        navigate(BrandDirection(R.id.actionStageToBrand, brandArgs))
    }

    private fun onTimelineCurrentSceneChange() {
        // Both steps follow the current scene: the bottom navigation state and the play-ready
        // listener.
        updateBottomNavigationActions()
        observeCurrentStagePlayReady()
    }

    internal fun openAutoDurationInfoDialog() {
        // The dialog gets true only when the current stage scene exists and uses auto duration.
        val dialog = StageFragmentDirections.actionStageToAutoDurationInfoDialog(
            viewModel.currentStageScene?.isAutoDuration == true
        )

        navigate(dialog)
    }

    internal fun setTimelineControlsState(hidden: Boolean) {
        // Hidden true means the overlay is placed over the timeline controls: it is shown at alpha
        // 0 and animated to 0.8. setListener(null) drops any end listener left by an earlier
        // fade-out, so that listener cannot hide the overlay after it fades in.
        findById<FrameLayout>(R.id.timeline_controls_overlay)?.run {
            if (hidden) {
                alpha = 0f
                visible()

                animate()
                    .alpha(0.8f)
                    .setDuration(resources.getInteger(R.integer.editorLayoutAnimationDuration).toLong())
                    .setListener(null)
            } else {
                // Fading out starts at 0.8 and sets the overlay gone when the animation ends. The
                // overlay is looked up again at that point.
                alpha = 0.8f

                animate()
                    .alpha(0f)
                    .setDuration(resources.getInteger(R.integer.editorLayoutAnimationDuration).toLong())
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            this@StageFragment.findById<FrameLayout>(R.id.timeline_controls_overlay)?.gone()
                        }
                    })
            }
        }
    }

    private fun setDefaultSizeToViewPager() {
        // A negative container height skips the resize. Otherwise the pager takes the container
        // height and the transformer gets the storyboard ratio.
        if (findById<EditorContainerView>(R.id.container).height < 0) {
            return
        }
        findById<ViewPager2>(R.id.editor_view_pager).run {
            val params = this.layoutParams.apply {
                height = this@StageFragment.findById<EditorContainerView>(R.id.container).height
            }
            this.layoutParams = params
        }
        stagePageTransformer?.setRatio(viewModel.storyboard.ratio)
    }

    internal fun resetInspectorsAndToolbar() {
        // Hides all inspectors and returns the toolbar to its default state.
        viewModel.hideAllInspectors()
        findById<StageToolbarView>(R.id.toolbar)?.setState(ToolbarState.DEFAULT)
    }

    private fun setTimelineListeners() {
        // One set of V1-style listeners serves both wrappers. V1 receives them directly, while V2
        // forwards its callbacks to them through adapters and lambdas.
        val seekV1Listener = TimelineSeekV1Listener(this)
        val stageV1Listener = StageV1Listener(this)
        val analyticsV1Listener = StageAnalyticsAdapter(viewModel)

        when (val timeline = timeline) {
            is TimelineABWrapperV1 -> timeline.view.initListeners(seekV1Listener, stageV1Listener, analyticsV1Listener)

            is TimelineABWrapperV2 -> timeline.view.apply {
                setOnCurrentSceneChange { scene ->
                    val sceneId = scene ?: return@setOnCurrentSceneChange null
                    val stage = viewModel.getStage(sceneId) ?: return@setOnCurrentSceneChange null
                    val sceneIndex = viewModel.stageScenes.indexOfFirst { vmScene -> vmScene.timelineSceneId == sceneId }

                    if (sceneIndex < 0) return@setOnCurrentSceneChange stage
                    if (sceneIndex == timeline.currentStageIndex) return@setOnCurrentSceneChange stage

                    timeline.currentStageIndex = sceneIndex
                    viewModel.selectScene(sceneIndex, false)
                    stage
                }

                setOnSeekChanged(SeekChangedCallback(seekV1Listener))

                onSceneEndReached { sceneId ->
                    // Only one scene: scroll back to its start
                    if (viewModel.stageScenes.size == 1) {
                        smoothScrollToStart()
                        return@onSceneEndReached false
                    }

                    // With more than one scene, the view model handles the end of the scene and
                    // its result is returned to the timeline.
                    viewModel.onSceneEndReached(sceneId.value)
                }

                setPlayStatusListener(object : TimelinePlayStatusListener {
                    override fun onPause() = stageV1Listener.pause()
                    override fun onPlay(sceneId: TimelineSceneId, instant: TimelineInstant) {
                        // Playing hides inspectors and unselects the element first. If the stage
                        // is not found, onPlay returns without starting playback.
                        viewModel.hideAllInspectors(unselectElement = true)
                        stageV1Listener.play(instant.millis, viewModel.getStage(sceneId) ?: return)
                    }
                })

                setElementSelectedListener(TimelineSelectionListener(
                    view = this,
                    stageV1Listener = stageV1Listener,
                    fragment = this@StageFragment
                ))

                setOnAutoDurationClicked(AutoDurationLambda(stageV1Listener))
                setOnLoaded(LoadingTimeLambda(stageV1Listener))

                setBoundsChangedListener(object : TimelineElementBoundsChangedListener {
                    override fun onSceneBoundsChanged(sceneId: TimelineSceneId,
                                                      startTime: TimelineInstant,
                                                      endTime: TimelineInstant,
                                                      prevStartTime: TimelineInstant,
                                                      prevEndTime: TimelineInstant) {
                        // Trims are forwarded only for the current stage scene, with the previous
                        // bounds passed as absStart and absEnd, all in seconds.
                        val sceneIsInQueue = viewModel.currentStageScene?.timelineSceneId == sceneId

                        if (!sceneIsInQueue) return

                        seekV1Listener.onTrimValuesChanged(
                                startTime = startTime.seconds,
                                endTime = endTime.seconds,
                                absStart = prevStartTime.seconds,
                                absEnd = prevEndTime.seconds
                        )
                    }

                    override fun onStickerBoundsChanged(sceneId: TimelineSceneId, stickerId: TimelineBubbleId, newStartTime: TimelineInstant, newEndTime: TimelineInstant) {
                        // Sticker trims follow the same current-scene rule and pass the bubble id
                        // value with the new times in seconds.
                        val sceneIsInQueue = viewModel.currentStageScene?.timelineSceneId == sceneId

                        if (!sceneIsInQueue) return

                        seekV1Listener.onStickerTrimmed(bubbleId = stickerId.value,
                                newStartTime = newStartTime.seconds,
                                newEndTime = newEndTime.seconds)
                    }
                })

                setStageAnalyticsListener(TimelineAnalyticsAdapter(analyticsV1Listener))
            }
        }
    }

    private fun setUnsupportedFeatureDialogContent() {
        // observeAsState recomposes whenever the event changes. While its value is null nothing is
        // drawn; otherwise the dialog content is built with this fragment and invoked inside
        // AppTheme.
        findById<ComposeView>(R.id.dialog_compose_container).setContent {
            viewModel.showUnsupportedFeatureDialog.observeAsState().value?.let {
                AppTheme {
                    UnsupportedFeatureDialogContent(it, this@StageFragment)()
                }
            }
        }
    }

    private fun updateAdapterData() {
        editorAdapter.apply {
            // Ratio, branding, theme thumb and logo settings are assigned before updateAll, so the
            // rebuilt pages use them.
            aspectRatio = AspectRatio.parse(viewModel.storyboard.ratio)
            brandingColorsModel = viewModel.storyboard.branding.colors
            setThemeSlideThumb(viewModel.storyboard.themeSlideThumb)
            hasBrandLogo = viewModel.isBrandLogoEnabled()
            brandLogoUrl = viewModel.getBrandLogoUrl()

            updateAll(viewModel.stageScenes)
        }
    }

    private fun updateBottomNavigationActions() {
        // A music or style toast appears when the storyboard's sound or style differs from the
        // defaults. The controller then updates the bottom navigation from both.
        if (bottomNavigationTabsDefaults.isSoundHadChanged(viewModel.storyboard)) {
            bottomNavigationToastView?.showMusicToast()
        }

        if (bottomNavigationTabsDefaults.isStyleHadChanged(viewModel.storyboard)) {
            bottomNavigationToastView?.showStyleToast()
        }

        bottomNavigationViewController.updateViewState(viewModel.storyboard, bottomNavigationTabsDefaults)
    }

    override fun back() {
        // With unsaved changes the dialog opens. Otherwise changes are cleared and the host is
        // told the editor closed as canceled.
        if (viewModel.hasUnsavedChanges()) {
            viewModel.logViewUnsavedDialog(viewModel.storyboard.id)
            UnsavedChangesDialog.show(this)
        } else {
            ignoreUnsavedChanges()
        }
    }

    override fun cancelAfterNetworkError() {
        // Both cancel paths log the dialog's button and title text, then leave through back.
        viewModel.logClickEditorOpeningErrorDialog(
            ctaText = getString(R.string.core_network_error_dialog_cancel_button),
            triggerText = getString(R.string.core_network_error_dialog_title)
        )
        viewModel.back()
    }

    override fun cancelAfterServerError() {
        viewModel.logClickEditorOpeningErrorDialog(
            ctaText = getString(R.string.core_server_error_dialog_cancel_button),
            triggerText = getString(R.string.core_server_error_dialog_title)
        )
        viewModel.back()
    }

    override fun cancelFontsConvert() = viewModel.back()

    override fun closeAfterSavedDraftError() {
        viewModel.logClickEditorOpeningErrorDialog(
            ctaText = getString(R.string.core_general_ok),
            triggerText = getString(R.string.core_saved_draft_error_dialog_message)
        )
        viewModel.back()
    }

    override fun ignoreUnsavedChanges() {
        // Unsaved changes are cleared before the host is notified, and the editor closes with
        // isCanceled true.
        viewModel.clearUnsavedChanges()
        listener?.onClose(isCanceled = true)
    }

    override fun logClickedOnUnsavedDialog(clicked: Boolean) {
        // Logging needs a ready storyboard to supply its id.
        if (viewModel.isStoryboardReady()) {
            viewModel.logClickedOnUnsavedDialog(viewModel.storyboard.id, clicked)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK results are handled. The codes match those given to openScreen in
        // initNavigation and initDialogs, and any other code is ignored.
        if (resultCode != Activity.RESULT_OK) return

        when (requestCode) {
            1 -> onPurchaseReadyToOpenBrand()
            5 -> viewModel.calculateDurationForPreview()
            1886 -> viewModel.onUpsellPurchaseBought()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // require throws IllegalArgumentException when the host context does not implement
        // OnEditorCloseListener.
        require(context is OnEditorCloseListener) { "$context should implement OnEditorCloseListener" }
        listener = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loading starts in onCreate, before the view exists. The Glide registration below links
        // TimelineVideoSourceInstant models to ByteBuffer data through the thumbnail loader
        // factory.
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
        // The media player pool is evicted only in WYSIWYG mode.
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

    override fun onDestroyView() {
        // Teardown runs before super.onDestroyView, while the views can still be reached. The
        // split listener, back callback and sheet callback are detached, and unused thumbnails are
        // deleted when the storyboard is ready. Timeline listeners are reset before _timeline is
        // nulled, and after that timeline throws.
        if (::splitMenuItemChangeListener.isInitialized) {
            viewModel.currentStageScene?.eventSplitDisabled?.unregisterListener(splitMenuItemChangeListener)
        }
        bottomNavigationView = null
        backPressCallback?.remove()
        inspectorViewCallback?.let {
            inspectorViewBehavior?.removeBottomSheetCallback(it)
        }
        if (viewModel.isStoryboardReady()) {
            ThumbnailProvider.instance
                .deleteUnusedThumbnails(viewModel.storyboard.scenes, context!!)
        }
        // The white overlay's animator listener is cleared, and the inspector's interaction is
        // reset, before the view goes away.
        findById<FrameLayout>(com.beldarex.presentation.R.id.white_overlay).animate()?.setListener(null)
        findById<BottomInspector>(com.beldarex.presentation.R.id.inspector)?.resetInteraction()
        tourPointManager.dismiss()
        _timeline?.resetTimelineListeners()
        _timeline = null
        super.onDestroyView()
    }

    override fun onDetach() {
        // Cleared so that close calls made after detach reach no host.
        listener = null
        super.onDetach()
    }

    override fun onDismiss(tag: String?) {
        // Closing the what's-new sheet moves on to the next queued overlay.
        viewModel.dispatchNextOverlay()
    }

    override fun onDowngradeDialogClosed() {
        viewModel.onDowngradedFeatureDialogClosed()
    }

    override fun onLoadActualVersion() {
        viewModel.reloadStoryboard()
    }

    override fun onOutdatedDialogCanceled() {
        // Canceling the outdated-version dialog sends the force-close action.
        viewModel.forceCloseApp.sendAction()
    }

    override fun onRenderErrorClosed() {
    }

    override fun onResume() {
        super.onResume()
        // The transformer is refreshed on every resume. The rest of the method stops early if the
        // editor layout, the bottom controls or the visible translation cannot be read.
        stagePageTransformer?.updateView()
        val editorLayout = findById<EditorLayout>(com.beldarex.presentation.R.id.editorLayout)
        val shouldShowBottomControls = editorLayout?.showBottomControls ?: return
        val shouldShowStageBottomControlsMenu =
            viewModel.showStageBottomControlsMenu.value == true && shouldShowBottomControls
        val stageBottomControls =
            findById<StageBottomControls>(com.beldarex.presentation.R.id.bottom_controls)
        val stageBottomControlsY = stageBottomControls?.translationY ?: return
        val bottomControlsVisibleYT =
            findById<EditorLayout>(com.beldarex.presentation.R.id.editorLayout)?.bottomControlsVisibleTranslationY
                ?: return
        // Re-show the menu unless the bottom controls already sit at their visible position
        if (shouldShowStageBottomControlsMenu &&
            !(bottomControlsVisibleYT != 0f && stageBottomControlsY == bottomControlsVisibleYT)
        ) {
            // Assigning the same items type again and setting the show flag emits both values once
            // more, so the bindings in initBottomControls run again. Example: with the menu flag
            // true, translationY 0 and a visible translation of 120, the positions differ and the
            // menu is shown again; a visible translation of 0 always shows it again.
            val stickerBottomControlsMenu =
                viewModel.stageBottomControlsItemsType.value ?: return
            viewModel.stageBottomControlsItemsType.value = stickerBottomControlsMenu
            viewModel.showStageBottomControlsMenu.value = true
        }
        // The current scene and the timeline are synced on every resume that gets this far.
        viewModel.updateScene(viewModel.currentSceneIndex.value?.position)
        timeline.syncScenesIfNeeded()
    }

    override fun onStop() {
        // The adapter list is cleared. V1 cancels its coroutines, and V2 clears its thumbnails
        // scroll state.
        stageBottomControlsAdapter.clearList()
        when (val timeline = timeline) {
            is TimelineABWrapperV1 -> {
                timeline.view.cancelCoroutines()
            }
            is TimelineABWrapperV2 -> {
                timeline.view.thumbnailsView.scrollStateManager.clearScrollState()
            }
        }
        super.onStop()
    }

    override fun onUpgradeClicked(purchaseLabelId: String) {
        viewModel.onDowngradeUpsellClicked(purchaseLabelId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initTimelineAbTest runs first because most later init methods read timeline, which
        // throws until _timeline is set. initScenesViewPager creates editorAdapter before
        // initEmptyEditor uses it.
        initTimelineAbTest()

        initViews(view)
        initToolbar()
        initDialogs()
        initBottomControls(view)
        initScenesViewPager()
        initDesignMenu()
        setTimelineListeners()
        initInspector()

        // The back-stack observer is added after the inspector setup and before the navigation
        // bindings.
        addDialogBackStackEntryObserver()
        initNavigation()
        initTextInput()
        initEmptyEditor()
        initOverlays()

        // Back presses go to viewModel.back, and the callback is removed in onDestroyView.
        backPressCallback = onBackPressed { viewModel.back() }
    }

    internal fun openAddSceneDialog() {
        // A selection read back under KEY_SELECTED_ADD_SCENE_ITEM is handled by
        // onAddSceneItemClicked.
        navigate(StageFragmentDirections.actionStageToAddSceneDialog())
    }

    override fun retryAfterNetworkError() {
        viewModel.logClickEditorOpeningErrorDialog(
            getString(R.string.core_network_error_dialog_retry_button),
            getString(R.string.core_network_error_dialog_title),
        )
        // Both retry paths log the retry text and reload the storyboard.
        viewModel.reloadStoryboard()
    }

    override fun retryAfterServerError() {
        viewModel.logClickEditorOpeningErrorDialog(
            getString(R.string.core_server_error_dialog_retry_button),
            getString(R.string.core_server_error_dialog_title),
        )
        viewModel.reloadStoryboard()
    }
}
