package com.beldarex.presentation.ui.stage.view

import androidx.activity.OnBackPressedCallback
import org.koin.core.parameter.parametersOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.findNavController
import com.beldarex.presentation.R
import com.beldarex.presentation.extensions.sharedStoryboardViewModel
import com.beldarex.presentation.ui.base.state.Event
import com.beldarex.presentation.ui.base.view.BaseVMFragment
import com.beldarex.presentation.ui.base.view.DowngradedFeaturesDialog
import com.beldarex.presentation.ui.brand.BrandInteractionViewModel
import com.beldarex.presentation.ui.brand.brandInteraction
import com.beldarex.presentation.ui.dialog.BaseWhatsNewBottomSheet
import com.beldarex.presentation.ui.preview.render.PreviewRenderErrorDialog
import com.beldarex.presentation.ui.stage.view.dialog.DeprecatedFontsDialog
import com.beldarex.presentation.ui.stage.view.dialog.OutdatedStoryboardDialog
import com.beldarex.presentation.ui.stage.view.dialog.SavedDraftErrorDialog
import com.beldarex.presentation.ui.stage.view.dialog.UnsavedChangesDialog
import com.beldarex.presentation.ui.stage.viewmodel.StoryboardViewModel
import com.beldarex.presentation.ui.storyboard.view.OnEditorCloseListener
import com.beldarex.presentation.ui.timeline.v2.TimelineABWrapper
import com.beldarex.presentation.ui.timeline.v2.common.EventListenerCancellable
import com.beldarex.valvono.managers.TourPointManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlin.UninitializedPropertyAccessException
import org.koin.android.ext.android.inject

internal class StageFragment :
    BaseVMFragment(),
    UnsavedChangesDialog.UnsavedChangesListener,
    OutdatedStoryboardDialog.OutdatedStoryboardVersion,
    PreviewRenderErrorDialog.OnRenderErrorDialogCloseListener,
    DeprecatedFontsDialog.DeprecatedFontsDialogListener,
    SavedDraftErrorDialog.SavedDraftErrorDialogListener,
    DowngradedFeaturesDialog.OnDowngradeClickListener,
    BaseWhatsNewBottomSheet.Listener {

    override val layoutResId = R.layout.fragment_stage

    private val viewModelLazy = sharedStoryboardViewModel()
    private val brandInteractionLazy = brandInteraction()
    private val tourPointManagerLazy = inject<TourPointManager> { parametersOf(context) }
    private val valvoNoListener: ValvoNoListener = ValvoNoListener()
    private val stageBottomControlsAdapter = StageBottomControlsAdapter(BottomControlsClickListener())
    private val brandInteraction: BrandInteractionViewModel get() = brandInteractionLazy.value
    /**
     * Built on first access from the view model's storyboard, so it must not be read before the
     * storyboard is available.
     */
    private val bottomNavigationTabsDefaultsLazy = lazy { StageBottomNavigationTabsDefaults(viewModel.storyboard) }
    private val bottomNavigationTabsDefaults: StageBottomNavigationTabsDefaults
        get() = bottomNavigationTabsDefaultsLazy.value

    private val bottomNavigationActionsLazy = lazy { StageBottomNavigationTabsActionsImpl(this) }
    private val bottomNavigationActions: StageBottomNavigationTabsActionsImpl
        get() = bottomNavigationActionsLazy.value

    internal lateinit var bottomNavigationViewController: StageBottomNavigationActionViewController

    private var listener: OnEditorCloseListener? = null

    private var backPressCallback: OnBackPressedCallback? = null
    private lateinit var splitMenuItemAnalyticsBinder: () -> Unit
    private lateinit var splitMenuItemChangeListener: Event.Listener<Boolean>
    private var sceneEventPlayReadyCancellable: EventListenerCancellable? = null
    private var inspectorViewCallback: BottomSheetBehavior.BottomSheetCallback? = null
    private var inspectorViewBehavior: BottomSheetBehavior<BottomInspector>? = null

    private var _timeline: TimelineABWrapper? = null
    /**
     * Access before the timeline is set, or after it is cleared, throws instead of returning null.
     */
    private val timeline: TimelineABWrapper get() = (_timeline ?: throw UninitializedPropertyAccessException())
    private var bottomNavigationView: StageBottomNavigation? = null
    private var bottomNavigationToastView: StageBottomNavigationTabsToastMessageView? = null

    internal lateinit var editorAdapter: EditorStageAdapter

    internal val tourPointManager: TourPointManager get() = tourPointManagerLazy.value
    private var stagePageTransformer: StagePageTransformer? = null

    // Picks up results that dialogs leave in this entry's saved state and consumes them on resume.
    private fun addDialogBackStackEntryObserver() {
        // Throws if the stage destination is not on the back stack.
        val navBackStackEntry: NavBackStackEntry = findNavController().getBackStackEntry(R.id.stageFragment)
        val storyDialogBackEntryObserver = LifecycleEventObserver { _, event ->
            pausePlaybackIfNeeded()
            val result = navBackStackEntry.savedStateHandle
            if (event == Lifecycle.Event.ON_RESUME) {
                // Keys are checked in this order and only the first present one is handled per
                // resume; any later key stays in the saved state until a following resume.
                var key = KEY_SELECTED_EDIT_ITEM_TYPE
                when {
                    result.contains(key) -> {
                        result.get<EditMenuItemType>(key)
                    }
                    // The assignment inside also changes key before contains runs, so key always
                    // names the entry that was last checked and then removed.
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
                        if (result.get<AutoDurationDialog>(key) == AutoDurationDialog.EXCEPTED) {
                            viewModel.toggleSceneAutoDuration()
                        }
                        // Null skips the dispatch below, since the toggle has already been applied
                        // here.
                        null
                    }
                    else -> return@LifecycleEventObserver
                }?.also {
                    when (it) {
                        is EditMenuItemType -> onEditSceneItemClicked(it)
                        is AddSceneMenuItem -> onAddSceneItemClicked(it)
                        is EditStickerMenuItemType -> {
                            onEditStickerItemClicked(it)
                        }
                    }
                }
                // Removes only the key that matched, so the same result is not replayed on the
                // next resume; the auto-duration key is removed here too even though its branch
                // yields null.
                result.remove<Any>(key)
            }
        }

        navBackStackEntry.lifecycle.addObserver(storyDialogBackEntryObserver)

        val viewOwnerLifecycle = viewLifecycleOwner.lifecycle
        // The back stack entry can outlive this fragment's view, so the observer is detached when
        // the view is destroyed; without this each new view would add another observer and handle
        // results more than once.
        val backEntryLifecycleObserver = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                navBackStackEntry.lifecycle.removeObserver(storyDialogBackEntryObserver)
            }
        }

        viewOwnerLifecycle.addObserver(backEntryLifecycleObserver)
    }

    private fun bindSceneCreator() {
        bind(viewModel.sceneCreator.isActive()) { isSceneCreating ->
            viewModel.isSceneUploadActiveEvent.value = isSceneCreating
            toolbar.setPreviewDisabledState(isSceneCreating)
        }

        bind(viewModel.enablePreview) { enablePreview ->
            toolbar.setPreviewButtonLoading(!enablePreview)
        }
    }

    private fun changeInspectorVisibility(show: Boolean) {
        // Any value other than true hides the sheet; nothing happens if the behavior has not been
        // set.
        inspectorViewBehavior?.state = if (show) BottomSheetBehavior.STATE_EXPANDED else BottomSheetBehavior.STATE_HIDDEN
    }

    private fun changeViewPagerSize(height: Int) {
        // Resizing is skipped when the container reports a negative height.
        container.takeIf { it.height >= 0 }?.let {
            with(editor_view_pager) {
                layoutParams = layoutParams.apply { this.height = height }
            }
        }
    }

    /**
     * Any failure reading the storyboard yields a pair of empty strings rather than propagating.
     */
    private fun StoryboardViewModel.getSafelyHashAndTitle(): Pair<String, String> = try {
        storyboard.let { storyboard -> storyboard.vsHash to storyboard.projectName }
    } catch (throwable: Throwable) {
        "" to ""
    }

    private fun getSplitItemChangeListener(): Event.Listener<Boolean> {
        // Both the analytics binder and the listener are built once on first call, so later calls
        // return the same listener instance.
        if (!::splitMenuItemAnalyticsBinder.isInitialized) {
            splitMenuItemAnalyticsBinder = {
                if (editorLayout?.showBottomControls == true) {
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
        const val KEY_SELECTED_EDIT_ITEM_TYPE = "KEY_SELECTED_EDIT_ITEM_TYPE"
        const val KEY_SELECTED_ADD_SCENE_ITEM = "KEY_SELECTED_ADD_SCENE_ITEM"
        const val KEY_SELECTED_STICKER_EDIT_ITEM = "KEY_SELECTED_STICKER_EDIT_ITEM"
        const val KEY_AUTO_DURATION_EXCEPTED = "KEY_AUTO_DURATION_EXCEPTED"
    }
}
