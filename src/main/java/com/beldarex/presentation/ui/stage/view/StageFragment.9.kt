package com.beldarex.presentation.ui.stage.view

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import com.beldarex.presentation.R
import com.beldarex.presentation.extensions.navigate
import com.beldarex.presentation.ui.base.state.Event
import com.beldarex.presentation.ui.base.view.BaseVMFragment
import com.beldarex.presentation.ui.base.view.DowngradedFeaturesDialog
import com.beldarex.presentation.ui.base.view.onBackPressed
import com.beldarex.presentation.ui.dialog.BaseWhatsNewBottomSheet
import com.beldarex.presentation.ui.preview.render.PreviewRenderErrorDialog
import com.beldarex.presentation.ui.stage.view.dialog.DeprecatedFontsDialog
import com.beldarex.presentation.ui.stage.view.dialog.OutdatedStoryboardDialog
import com.beldarex.presentation.ui.stage.view.dialog.SavedDraftErrorDialog
import com.beldarex.presentation.ui.stage.view.dialog.UnsavedChangesDialog
import com.beldarex.presentation.ui.stage.view.sticker.ThumbnailProvider
import com.beldarex.presentation.ui.storyboard.view.OnEditorCloseListener
import com.beldarex.presentation.ui.timeline.v2.TimelineABWrapper
import com.beldarex.presentation.ui.timeline.v2.TimelineABWrapperV1
import com.beldarex.presentation.ui.timeline.v2.TimelineABWrapperV2
import com.beldarex.presentation.util.views.findById
import com.google.android.material.bottomsheet.BottomSheetBehavior

class StageFragment :
    BaseVMFragment(),
    UnsavedChangesDialog.UnsavedChangesListener,
    OutdatedStoryboardDialog.OutdatedStoryboardVersion,
    PreviewRenderErrorDialog.OnRenderErrorDialogCloseListener,
    DeprecatedFontsDialog.DeprecatedFontsDialogListener,
    SavedDraftErrorDialog.SavedDraftErrorDialogListener,
    DowngradedFeaturesDialog.OnDowngradeClickListener,
    BaseWhatsNewBottomSheet.Listener {
    private var _timeline: TimelineABWrapper? = null

    private val stageBottomControlsAdapter = StageBottomControlsAdapter()
    private lateinit var splitMenuItemChangeListener: Event.Listener<Boolean>

    private var inspectorViewCallback: BottomSheetBehavior.BottomSheetCallback? = null
    private var inspectorViewBehavior: BottomSheetBehavior<BottomInspector>? = null

    private var bottomNavigationView: StageBottomNavigation? = null
    private var stagePageTransformer: StagePageTransformer? = null

    private var backPressCallback: OnBackPressedCallback? = null
    private var listener: OnEditorCloseListener? = null

    override fun onDestroyView() {
        // Checked because the listener is lateinit and may never have been assigned; reading it
        // uninitialized would throw.
        if (::splitMenuItemChangeListener.isInitialized) {
            viewModel.getCurrentStageScene()?.eventSplitDisabled?.unregisterListener(splitMenuItemChangeListener)
        }
        bottomNavigationView = null
        backPressCallback?.remove()
        inspectorViewCallback?.let {
            inspectorViewBehavior?.removeBottomSheetCallback(it)
        }
        // Only prune thumbnails once a storyboard exists; before that there is no scene list to
        // compare against.
        if (viewModel.isStoryboardReady()) {
            ThumbnailProvider.getInstance()
                .deleteUnusedThumbnails(viewModel.storyboard.scenes, context!!)
        }
        // Clearing the animation listener keeps a running overlay animation from calling back into
        // a destroyed view.
        findById<FrameLayout>(com.beldarex.presentation.R.id.white_overlay).animate()?.setListener(null)
        findById<BottomInspector>(com.beldarex.presentation.R.id.inspector)?.resetInteraction()
        tourPointManager.dismiss()
        _timeline?.resetTimelineListeners()
        // The timeline wrapper holds views, so it is dropped with the view and rebuilt in
        // onViewCreated.
        _timeline = null
        // Cleanup runs before super so the views are still reachable through findById.
        super.onDestroyView()
    }

    override fun onDetach() {
        // Cleared on detach so the fragment no longer holds the host listener once it leaves the
        // activity.
        listener = null
        super.onDetach()
    }

    override fun onDismiss(tag: String?) {
        // Each dismissed overlay advances the queue, so overlays are shown one at a time.
        viewModel.dispatchNextOverlay()
    }

    override fun onDowngradeDialogClosed() {
        viewModel.onDowngradedFeatureDialogClosed()
    }

    override fun onLoadActualVersion() {
        viewModel.reloadStoryboard()
    }

    override fun onOutdatedDialogCanceled() {
        // Declining the latest storyboard version leaves nothing to edit, so the app is closed.
        viewModel.forceCloseApp.sendAction()
    }

    override fun onRenderErrorClosed() {
    }

    override fun onResume() {
        super.onResume()
        stagePageTransformer?.updateView()
        val editorLayout = findById<EditorLayout>(com.beldarex.presentation.R.id.editorLayout)
        // A missing editor layout ends the resume work early, and the scene update and timeline
        // sync below are skipped too.
        val shouldShowBottomControls = editorLayout?.showBottomControls ?: return
        val shouldShowStageBottomControlsMenu =
            viewModel.showStageBottomControlsMenu.value == true && shouldShowBottomControls
        val stageBottomControls =
            findById<StageBottomControls>(com.beldarex.presentation.R.id.bottom_controls)
        val stageBottomControlsY = stageBottomControls?.translationY ?: return
        val bottomControlsVisibleYT =
            findById<EditorLayout>(com.beldarex.presentation.R.id.editorLayout)?.getBottomControlsVisibleTranslationY()
                ?: return
        // Re-show the menu unless the bottom controls already sit at their visible position
        if (shouldShowStageBottomControlsMenu &&
            !(bottomControlsVisibleYT != 0f && stageBottomControlsY == bottomControlsVisibleYT)
        ) {
            val stickerBottomControlsMenu =
                viewModel.stageBottomControlsItemsType.value ?: return
            // Writing the current value back re-emits it, so observers rebuild the menu items
            // after resume.
            viewModel.stageBottomControlsItemsType.value = stickerBottomControlsMenu
            viewModel.showStageBottomControlsMenu.value = true
        }
        // A null scene index passes null through to the view model.
        viewModel.updateScene(viewModel.currentSceneIndex.value?.position)
        timeline.syncScenesIfNeeded()
    }

    override fun onStop() {
        stageBottomControlsAdapter.clearList()
        // The local val lets the when branches smart-cast the wrapper to each concrete timeline
        // type.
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
        // The timeline variant is chosen first because later init steps and listeners use the
        // timeline.
        initTimelineAbTest()

        initViews(view)
        initToolbar()
        initDialogs()
        initBottomControls(view)
        initScenesViewPager()
        initDesignMenu()
        setTimelineListeners()
        initInspector()

        addDialogBackStackEntryObserver()
        initNavigation()
        initTextInput()
        initEmptyEditor()
        initOverlays()

        // The callback is kept so onDestroyView can remove it, and back presses go to the view
        // model, not straight to the system.
        backPressCallback = onBackPressed { viewModel.back() }
    }

    internal fun openAddSceneDialog() {
        navigate(StageFragmentDirections.actionStageToAddSceneDialog())
    }

    override fun retryAfterNetworkError() {
        // The button and title strings are logged as shown to the user before the reload retries
        // loading.
        viewModel.logClickEditorOpeningErrorDialog(
            getString(R.string.core_network_error_dialog_retry_button),
            getString(R.string.core_network_error_dialog_title),
        )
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
