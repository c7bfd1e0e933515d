package com.beldarex.presentation.ui.stage.view

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewpager2.widget.ViewPager2
import com.beldarex.domain.model.purchase.CoreUpsellOrigin
import com.beldarex.domain.model.purchase.PurchaseAction
import com.beldarex.presentation.R
import com.beldarex.presentation.extensions.snackbar
import com.beldarex.presentation.ui.base.view.BaseVMFragment
import com.beldarex.presentation.ui.base.view.DowngradedFeaturesDialog
import com.beldarex.presentation.ui.base.view.StageToolbarView
import com.beldarex.presentation.ui.base.view.gone
import com.beldarex.presentation.ui.base.view.isGone
import com.beldarex.presentation.ui.dialog.BaseWhatsNewBottomSheet
import com.beldarex.presentation.ui.preview.render.PreviewRenderErrorDialog
import com.beldarex.presentation.ui.purchase.openScreen
import com.beldarex.presentation.ui.stage.view.dialog.DeprecatedFontsDialog
import com.beldarex.presentation.ui.stage.view.dialog.InvalidVideoDurationDialog
import com.beldarex.presentation.ui.stage.view.dialog.OutdatedStoryboardDialog
import com.beldarex.presentation.ui.stage.view.dialog.SavedDraftErrorDialog
import com.beldarex.presentation.ui.stage.view.dialog.StickerLimitDialog
import com.beldarex.presentation.ui.stage.view.dialog.UnsavedChangesDialog
import com.beldarex.presentation.ui.stage.viewmodel.SaveFailedReason
import com.beldarex.presentation.util.views.findById
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Hosts the editor stage and reacts to view model events by opening dialogs, blocking the editor
 * and driving the bottom inspector sheet.
 */
class StageFragment : BaseVMFragment(),
    UnsavedChangesDialog.UnsavedChangesListener,
    OutdatedStoryboardDialog.OutdatedStoryboardVersion,
    PreviewRenderErrorDialog.OnRenderErrorDialogCloseListener,
    DeprecatedFontsDialog.DeprecatedFontsDialogListener,
    SavedDraftErrorDialog.SavedDraftErrorDialogListener,
    DowngradedFeaturesDialog.OnDowngradeClickListener,
    BaseWhatsNewBottomSheet.Listener {

    lateinit var editorAdapter: EditorStageAdapter

    private var inspectorViewBehavior: BottomSheetBehavior<BottomInspector>? = null

    private fun initDialogs() {
        bind(viewModel.stickersLimitDialog) { limit -> StickerLimitDialog.show(this, limit) }
        bind(viewModel.outdatedVersionDialog) { OutdatedStoryboardDialog.show(this) }
        bind(viewModel.saveFailedDialog) { reason ->
            when (reason) {
                is SaveFailedReason.DurationTooLong -> {
                    // A too-long duration is not shown here; it is routed through
                    // showInvalidVideoDurationDialog as a (show, maxDuration) pair so the binding
                    // below opens that dialog. Every other reason falls back to the render error
                    // dialog.
                    viewModel.showInvalidVideoDurationDialog.value = true to reason.maxDuration
                }
                else -> PreviewRenderErrorDialog.show(this)
            }
        }
        bind(viewModel.showInvalidVideoDurationDialog) { (show, duration) ->
            InvalidVideoDurationDialog.show(this, show, duration)
        }
        bind(viewModel.showDeprecatedFontsDialog) { DeprecatedFontsDialog.show(this) }
        bind(viewModel.videoIsSavedErrorDialog) { SavedDraftErrorDialog.show(this) }
        bind(viewModel.showDowngradedFeaturesDialog) { spec ->
            DowngradedFeaturesDialog.show(
                this,
                spec.purchaseLabelId,
                spec.features.map { it.title }.toTypedArray()
            )
        }
        bind(viewModel.hideDowngradeFeaturesDialog) { DowngradedFeaturesDialog.hide(this) }
        bind(viewModel.showDowngradeUpsell) { action ->
            (action as? PurchaseAction.OpenScreen)?.openScreen(this, 1886, CoreUpsellOrigin.EditorStage)
        }
        bind(viewModel.onBackgroundEffectsFailed) {
            snackbar(
                text = getString(R.string.core_error_loading_mask),
                gravity = Gravity.TOP,
                offset = resources.getDimensionPixelOffset(R.dimen.toolbar_height)
            )
        }
        setUnsupportedFeatureDialogContent()
    }

    private fun initEmptyEditor() {
        bind(viewModel.isEditorBlocked()) { isEditorBlocked ->
            findById<StageToolbarView>(R.id.toolbar).setPreviewDisabledState(isEditorBlocked)
            findById<StageToolbarView>(R.id.toolbar).isEnabled = !isEditorBlocked

            // The adapter update is posted to the pager's queue rather than run inside the
            // binding; the toolbar and timeline are updated straight away.
            findById<ViewPager2>(R.id.editor_view_pager).post {
                editorAdapter.setEditorBlocked(isEditorBlocked)
            }
            timeline.setEditorBlocked(isEditorBlocked)
        }
    }

    private var inspectorViewCallback: BottomSheetBehavior.BottomSheetCallback? = null

    private fun initInspector() {

        inspectorViewCallback = object : BottomSheetBehavior.BottomSheetCallback() {

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                val overlay: FrameLayout? = findById(R.id.timeline_controls_overlay)
                // Overlay alpha follows the sheet's slide offset but is capped at 0.8, so the
                // timeline controls stay faintly visible: an offset of 0.5 gives 0.5, while 1.0
                // gives 0.8.
                overlay?.alpha = slideOffset.coerceAtMost(0.8f)
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Playback is paused on every state change, before any state-specific handling
                // runs.
                pausePlaybackIfNeeded()
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        // Expanding with no selected element and no global content leaves nothing
                        // to inspect, so the inspector is closed at once.
                        if (!viewModel.hasElement() && !viewModel.isGlobalInspectorContent) {
                            viewModel.onDoneInspectorClicked()
                        }
                    }
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        // Once hidden, no inspector type is kept for reopening.
                        viewModel.reopenInspectorType = null
                        val overlay: FrameLayout? = findById(R.id.timeline_controls_overlay)
                        // The overlay is only hidden if it is still showing, so repeated hidden
                        // states leave it untouched.
                        if (overlay != null && !overlay.isGone()) {
                            val hiddenOverlay: FrameLayout? = findById(R.id.timeline_controls_overlay)
                            hiddenOverlay?.gone()
                        }
                    }
                }
            }
        }

        inspectorViewBehavior = BottomSheetBehavior.g(findById<BottomInspector>(R.id.inspector)).apply {
            p(BottomSheetBehavior.STATE_HIDDEN)
            E = true
            m(true)
            a(inspectorViewCallback!!)
        }

        findById<BottomInspector>(R.id.inspector).init(viewModel)
        bind(viewModel.inspectorMenuContent) { content ->
            if (viewModel.delegate.isReady) {
                if (content == null) {
                    viewModel.onDoneInspectorClicked()
                } else {
                    // The timeline scrolls to the bubble start before the new content is shown in
                    // the inspector.
                    timeline.scrollToBubbleStart()
                    findById<BottomInspector>(R.id.inspector).setInspectorContent(content)
                }
            }
        }
        // The sheet state is driven only by this flag. True expands it and false hides it, which
        // then triggers the hidden-state handling above.
        bind(viewModel.showInspectorMenu) { isShown ->
            if (isShown) {
                inspectorViewBehavior?.p(BottomSheetBehavior.STATE_EXPANDED)
            } else {
                inspectorViewBehavior?.p(BottomSheetBehavior.STATE_HIDDEN)
            }
        }
        val inspector = findById<BottomInspector>(R.id.inspector)
        inspector.findById<AppCompatTextView>(R.id.inspector_done_button).setOnClickListener {
            viewModel.onDoneInspectorClicked()
        }
        // Scene creator updates are bound once at setup. After each upload they are restarted in
        // the view model and bound again.
        bindSceneCreator()
        bind(viewModel.uploadActionHappened) {
            viewModel.initSceneCreatorUpdates()
            bindSceneCreator()
        }
    }
}
