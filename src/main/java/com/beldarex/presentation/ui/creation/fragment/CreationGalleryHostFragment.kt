/*
 * Hosts the media gallery step of a creation wizard and adds a story bottom sheet that shows the
 * current selection over the gallery tabs. The gallery selection lives in the inherited viewModel,
 * and the activity-scoped creationViewModel receives it when the sheet expands and when the user
 * finishes. The sheet's BottomSheetCallback is the single place that updates isStoryModalExpanded.
 * Back presses, the overlay's clickability and the view alphas all read or follow that state.
 * Selections over 120 items are trimmed from the end and trigger the limitation dialog, and the
 * vsid is saved in the instance state so selected assets can be reloaded after recreation.
 */
package com.beldarex.presentation.ui.creation.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.commit
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.beldarex.domain.model.gallery.Asset
import com.beldarex.presentation.R
import com.beldarex.presentation.databinding.FragmentGalleryCreateBinding
import com.beldarex.presentation.extensions.DialogBackNavigationState
import com.beldarex.presentation.extensions.navigate
import com.beldarex.presentation.extensions.observeDialogResult
import com.beldarex.presentation.service.draft.CreateDraftService
import com.beldarex.presentation.state.flow.updateFlowState
import com.beldarex.presentation.ui.base.view.SafeClickListener
import com.beldarex.presentation.ui.base.view.SceneCountView
import com.beldarex.presentation.ui.base.view.TabFragment
import com.beldarex.presentation.ui.base.view.ToolbarView
import com.beldarex.presentation.ui.base.view.gone
import com.beldarex.presentation.ui.base.view.onBackPressed
import com.beldarex.presentation.ui.base.view.visible
import com.beldarex.presentation.ui.creation.CreationFlowErrorDialog
import com.beldarex.presentation.ui.creation.navigateIfNeeded
import com.beldarex.presentation.ui.creation.fragment.story.StoryFragment
import com.beldarex.presentation.ui.creation.fragment.story.StoryListener
import com.beldarex.presentation.ui.creation.model.toAssetUIModel
import com.beldarex.presentation.ui.creation.viewmodel.CreationViewModel
import com.beldarex.presentation.ui.dialog.LeaveProjectDialog
import com.beldarex.presentation.ui.gallery.GalleryConfig
import com.beldarex.presentation.ui.gallery.GalleryFlowState
import com.beldarex.presentation.ui.gallery.GalleryScreen
import com.beldarex.presentation.ui.gallery.view.decoration.HorizontalRVItemDecoration
import com.beldarex.presentation.ui.gallery.view.fragment.CreationLocalGalleryFragment
import com.beldarex.presentation.ui.gallery.view.fragment.GalleryHostFragment
import com.beldarex.presentation.ui.gallery.viewmodel.AssetUiModel
import com.beldarex.presentation.ui.gallery.viewmodel.toDomain
import com.beldarex.presentation.util.BlockableAppBarLayoutBehavior
import com.beldarex.presentation.util.BlockableViewPager
import com.beldarex.presentation.util.SharedComponentFlow
import com.beldarex.presentation.util.viewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

open class CreationGalleryHostFragment : GalleryHostFragment(), StoryListener, AppBarInteraction {

    override val layoutResId = R.layout.fragment_gallery_create
    private val binding: FragmentGalleryCreateBinding by viewBinding(FragmentGalleryCreateBinding::bind)

    /**
     * When true, onViewCreated installs the custom back handler. A subclass can return false to
     * keep the default back behaviour.
     */
    open val handleBackPress: Boolean = true
    /**
     * Destination opened when showMediaLimitException emits true; open so a subclass can point it
     * elsewhere.
     */
    open val limitationDialogDirection =
        CreationGalleryHostFragmentDirections.actionNavGalleryToMediaLimitationDialog()
    private val args: CreationGalleryHostFragmentArgs by navArgs()

    override val config: GalleryConfig
        get() = args.config
    override val sharedComponentFlow: SharedComponentFlow = SharedComponentFlow.WIZARD

    /**
     * Koin's sharedViewModel scopes this to the activity, so other fragments of the wizard see the
     * same instance.
     */
    val creationViewModel: CreationViewModel by sharedViewModel()

    /**
     * The behavior and its callback are kept so onDestroyView can unregister the callback; both
     * are nulled there.
     */
    private var storyBottomSheetBehavior: BottomSheetBehavior<CardView>? = null
    /**
     * Set only by the sheet callback's EXPANDED and HIDDEN branches; read by back handling and
     * setBottomViewAlpha.
     */
    private var isStoryModalExpanded = false
    private var storyBottomSheetCallback: BottomSheetBehavior.BottomSheetCallback? = null
    private var restoredVsid: String? = null

    /**
     * Notifies the view model before the animation starts; the callback calls
     * onBottomSheetExpanded again once the sheet actually reaches STATE_EXPANDED.
     */
    private fun expandBottomSheet() {
        viewModel.onBottomSheetExpanded()
        storyBottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun initStoryBottomView() {
        with(binding.galleryStoryBottomSheet) {
            // Fixes the sheet at 88% of the screen height before the behavior measures it.
            galleryStoryBottomSheet.layoutParams.height = bottomSheetHeight
            with(
                BottomSheetBehavior.from(galleryStoryBottomSheet)
            ) {
                peekHeight = galleryStoryBottomSheet.resources.getDimensionPixelSize(
                    R.dimen.gallery_bottom_sheet_peek_height
                )
                state = BottomSheetBehavior.STATE_HIDDEN
                // Being hideable lets collapseStoryScreen and user drags take the sheet fully to
                // STATE_HIDDEN rather than stopping at the peek height.
                isHideable = true
                storyBottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
                    // Cross-fades the expanded and collapsed content by the slide offset. At
                    // offset 0.25 the story layout is 0.25 opaque and the collapsed container
                    // 0.75. At offset 1 the container's alpha is 0, so it is also made invisible.
                    override fun onSlide(bottomSheet: View, slideOffset: Float) {
                        galleryStoryBgOverlay.alpha = slideOffset
                        galleryStoryLayout.alpha = slideOffset
                        galleryStoryCollapsedContainer.alpha = 1 - slideOffset
                        galleryStoryCollapsedContainer.visible(galleryStoryCollapsedContainer.alpha != 0f)
                    }

                    // Only the two settled end states matter; dragging, settling and collapsed
                    // states fall through to Unit.
                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        when (newState) {
                            BottomSheetBehavior.STATE_EXPANDED -> {
                                // Copies the gallery selection into the creation view model before
                                // the story screen shows it, so the story works on the latest
                                // picks.
                                creationViewModel.setSelectedAssetsFromGallery(viewModel.selectedAssets)
                                viewModel.onBottomSheetExpanded()
                                isStoryModalExpanded = true
                                viewModel.changeStoryScreenState(newState)
                                // A clickable overlay consumes touches, so the gallery beneath
                                // cannot be tapped while the story is open.
                                updateBottomSheetBgClickability(true)
                            }
                            BottomSheetBehavior.STATE_HIDDEN -> {
                                viewModel.onBottomSheetHidden()
                                isStoryModalExpanded = false
                                viewModel.changeStoryScreenState(newState)
                                // showAssetsBottomView is a no-op in this class, so this call has
                                // effect only in subclasses that override it.
                                showAssetsBottomView()
                                updateBottomSheetBgClickability(false)
                            }
                            else -> Unit
                        }
                    }
                }
                // Registered so the callback drives the state flag; the same reference is later
                // removed in onDestroyView.
                addBottomSheetCallback(storyBottomSheetCallback!!)
                galleryStoryTitleContainer.setOnClickListener(SafeClickListener { expandBottomSheet() })
                storyBottomSheetBehavior = this
            }
        }
        // onSlide fires only during movement, so the initial alphas must be set explicitly to
        // match isStoryModalExpanded.
        setBottomViewAlpha()
        prepareSelectedAssetsList()
        addStoryFragment()
        // Observed with the fragment itself as lifecycle owner; each emission opens the sheet.
        viewModel.expandBottomSheet.observe(this, {
            expandBottomSheet()
        })
    }

    private fun prepareSelectedAssetsList() {
        // Disabling change animations lets updated items rebind in place without the default
        // cross-fade flicker.
        binding.galleryStoryBottomSheet.galleryStorySelectedAssetsList.itemAnimator?.apply {
            (this as? SimpleItemAnimator)?.supportsChangeAnimations = false
        }

        binding.galleryStoryBottomSheet.galleryStorySelectedAssetsList.apply {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            adapter = selectedAssetsAdapter
            addItemDecoration(
                HorizontalRVItemDecoration(
                    this@CreationGalleryHostFragment.resources,
                    R.dimen.item_horizontal_rv_spacing_small,
                    R.dimen.item_start_end_horizontal_rv_spacing
                )
            )
        }
    }

    /**
     * Despite the parameter name, the flag controls whether the overlay is clickable and
     * focusable.
     */
    private fun updateBottomSheetBgClickability(scrollable: Boolean) {
        with(galleryStoryBgOverlay) {
            isClickable = scrollable
            isFocusable = scrollable
        }
    }

    private fun addStoryFragment() {
        // After recreation the child fragment manager restores the existing StoryFragment, so a
        // new one is added only if none is found.
        if (childFragmentManager.fragments.find { fragment -> fragment is StoryFragment } == null) {
            childFragmentManager.commit {
                add(R.id.gallery_story_layout, StoryFragment())
                addToBackStack(null)
            }
        }
    }

    private fun addBackEntryObservers() {
        // Any non-null result from the leave dialog means the user confirmed leaving.
        observeDialogResult<DialogBackNavigationState>(LeaveProjectDialog::class.java, R.id.galleryHostFragment) {
            if (it != null) {
                onLeave()
            }
        }
        // Any non-null result from the error dialog ends the whole task.
        observeDialogResult<Boolean>(CreationFlowErrorDialog::class.java, R.id.galleryHostFragment) {
            if (it != null) {
                requireActivity().finishAndRemoveTask()
            }
        }
    }

    private val galleryStoryBgOverlay: View
        get() = binding.galleryStoryBgOverlay

    /**
     * Starts from the collapsed look (story hidden, collapsed title visible) and switches to the
     * expanded look only when the flag is set.
     */
    private fun setBottomViewAlpha() {
        var storyContentAlpha = 0f
        var storyBgOverlayAlpha = 0f
        var storyCollapsedTitleAlpha = 1f

        if (isStoryModalExpanded) {
            storyContentAlpha = 1f
            storyBgOverlayAlpha = 1f
            storyCollapsedTitleAlpha = 0f
            binding.galleryStoryBottomSheet.galleryStoryCollapsedContainer.gone()
        }

        binding.galleryStoryBottomSheet.galleryStoryLayout.alpha = storyContentAlpha
        galleryStoryBgOverlay.alpha = storyBgOverlayAlpha
        binding.galleryStoryBottomSheet.galleryStoryCollapsedContainer.alpha = storyCollapsedTitleAlpha
    }

    // 88% of the screen height
    private val bottomSheetHeight: Int
        get() = (requireActivity().resources.displayMetrics.heightPixels * 88) / 100

    /**
     * The base handling runs first. The toolbar's next button is then enabled only when
     * hasEnoughItems finds enough total duration against the creation view model's
     * minDraftDuration and imageDuration.
     */
    override fun handleFootageAmountBehavior(assets: List<Asset>) = with(creationViewModel) {
        super.handleFootageAmountBehavior(assets)

        val hasEnoughMediaDuration =
            viewModel.hasEnoughItems(
                assets,
                minDraftDuration,
                imageDuration
            )

        with(binding) {
            toolbar.setButtonActivated(hasEnoughMediaDuration)
            handleFootageLimitage(assets)
        }
    }

    /**
     * Trims from the end of the list. With 125 assets, 125 - 120 = 5, so the ids of the last five
     * are deselected and the limit exception is requested; the observer in initViewModels then
     * opens the dialog.
     */
    private fun handleFootageLimitage(assets: List<Asset>) {
        if (assets.size > MAX_ITEMS_COUNT) {
            val itemsGreaterThanMaxAmount = assets.size - MAX_ITEMS_COUNT
            viewModel.showMediaLimitExceptionIfNeeded()
            val itemIdsListToRemove = assets.takeLast(itemsGreaterThanMaxAmount).map { it.id }
            deselectItems(itemIdsListToRemove)
        }
    }

    override fun deselectItems(itemIds: List<String>) {
        viewModel.deselectItems(itemIds)

        // An empty selection leaves the story nothing to show, so the sheet is hidden.
        if (viewModel.selectedAssets.isEmpty()) {
            collapseStoryScreen()
        }
    }

    override fun reorderItemsIfNeeded(itemIds: List<String>) {
        viewModel.reorderItemsIfNeeded(itemIds)
    }

    /**
     * Hides the sheet completely (STATE_HIDDEN), not down to its peek height.
     */
    override fun collapseStoryScreen() {
        viewModel.onBottomSheetHidden()
        storyBottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
    }

    /**
     * The screen list comes from config when set, otherwise from the data provider. If it contains
     * IMAGE_STICKER, the sticker-modal analytics names are passed; otherwise the media-screen ones
     * are.
     */
    override fun provideLocalGalleryFragment(): TabFragment {
        val fragment = CreationLocalGalleryFragment.newInstance(
            config.isSingleChoiceMode,
            config.assetType,
            config.forLogo,
            config.analyticsFlowType.value,
            if ((config.screens ?: viewModel.galleryDataProvider.provideGalleryScreens())
                    .contains(GalleryScreen.IMAGE_STICKER)
            ) "sticker_modal" else "media_screen",
            if ((config.screens ?: viewModel.galleryDataProvider.provideGalleryScreens())
                    .contains(GalleryScreen.IMAGE_STICKER)
            ) "sticker_camera_roll_tab_selected" else "camera_roll_screen_selected",
            config.vsid,
            config.sharedMediaIdList,
            config.analyticsFlowType
        )
        return TabFragment(fragment, getTitle(GalleryScreen.LOCAL_GALLERY))
    }

    override val storyFab: View
        get() = binding.sceneCountViewContainer

    override val exceptionCancelIcon: View
        get() = binding.galleryExceptionView.exceptionCancelIcon

    override val invisiblePaddingView: View
        get() = binding.invisiblePaddingView

    override val sceneCountView: SceneCountView
        get() = binding.sceneCountView

    override val tabLayout: TabLayout
        get() = binding.tabLayout

    override val viewPager: BlockableViewPager
        get() = binding.viewPager

    override val toolbarView: ToolbarView
        get() = binding.toolbar

    /**
     * Assumes the app bar's layout params carry a BlockableAppBarLayoutBehavior; any other
     * behavior throws ClassCastException.
     */
    private val appBarLayoutBehavior: BlockableAppBarLayoutBehavior
        get() = (binding.appbar.layoutParams as CoordinatorLayout.LayoutParams).behavior as BlockableAppBarLayoutBehavior

    private fun blockAppbar() {
        appBarLayoutBehavior.shouldScroll = false
    }

    override val galleryExceptionView: View
        get() = binding.galleryExceptionView.mediaExceptionView

    override val defaultSelectedAssetsBottomView: View
        get() = binding.defaultSelectedAssetsBottomView

    override val defaultSelectedAssetsList: RecyclerView
        get() = binding.defaultSelectedAssetsList

    override fun previewClicked(item: AssetUiModel) {
        expandBottomSheet()
    }

    /**
     * These three overrides are empty, so the base class's show, hide and scroll requests for the
     * default bottom view do nothing here.
     */
    override fun hideAssetsBottomView() = Unit

    override fun showAssetsBottomView() = Unit

    override fun scrollAssetsToPosition(position: Int) = Unit

    override fun setupViewPager() {
        super.setupViewPager()
        // a single tab needs no scrolling app bar
        if (tabLayout.tabCount == 1) {
            binding.appbar.setExpanded(false, false)
            blockAppbar()
        }
    }

    /**
     * Re-expands with animation and re-enables paging, but leaves shouldScroll as blockAppbar set
     * it.
     */
    override fun showAppBarLayout() {
        binding.appbar.setExpanded(true, true)
        viewPager.swipeEnabled = true
    }

    override fun onCancel() {
        viewModel.onCancelPressed()
        requireActivity().onBackPressed()
    }

    /**
     * Starts CreateDraftService, logs the next click, then hands the list to the creation view
     * model and publishes a GalleryFlowState tagged with the config's requestCode.
     */
    override fun onFinish(list: List<AssetUiModel>) {
        requireContext().startService(
            Intent(requireContext(), CreateDraftService::class.java)
        )

        viewModel.logClickNextOnCreationFlow(config.vsid)
        creationViewModel.onGalleryScreenFinish(list)
        updateFlowState("GalleryFlowState", GalleryFlowState(config.requestCode, list))
    }

    /**
     * Runs after onViewCreated, so this database reload follows updatePreselectedAssets. On a
     * first launch the bundle is null and null is passed as the vsid.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        restoredVsid = savedInstanceState?.getString(VSID_KEY)
        viewModel.getSelectedAssetsFromDatabase(restoredVsid, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The sheet is built first because the observers and back handler below read its behavior
        // and state.
        initStoryBottomView()
        addBackEntryObservers()
        initViewModels()
        updatePreselectedAssets()
        if (handleBackPress) {
            onBackPressedHandler()
        }
    }

    /**
     * Stores the vsid read back in onViewStateRestored and persists the creation model for that
     * reload.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putString(VSID_KEY, creationViewModel.vsid)
        creationViewModel.saveCreationModel()
    }

    private fun updatePreselectedAssets() {
        // Converts each media item to a UI model and then to a domain asset before marking it
        // preselected.
        viewModel.updatePreselectedAssets(creationViewModel.media.map { it.toAssetUIModel().toDomain() }, true)
    }

    private fun onBackPressedHandler() {
        onBackPressed({
            // Priority order: an open story sheet is closed first. Otherwise, if items were added,
            // the leave dialog is shown (a null vsid becomes an empty string). Otherwise the
            // screen exits directly.
            when {
                isStoryModalExpanded -> {
                    collapseStoryScreen()
                }
                viewModel.isItemAdded() -> navigate(
                    CreationGalleryHostFragmentDirections.actionNavGalleryToLeaveDialog(config.vsid ?: "")
                )
                else -> onLeave()
            }
        })
    }

    private fun initViewModels() {
        with(creationViewModel) {
            showErrorDialog.observe(viewLifecycleOwner, { showError ->
                if (showError) {
                    navigate(CreationGalleryHostFragmentDirections.actionNavGalleryToErrorDialog())
                }
            })
            navigateToMusic.bind {
                navigate(CreationGalleryHostFragmentDirections.actionNavGalleryToMusic(it))
            }
            finalizeCreationFlow.bind {
                navigateIfNeeded(it, R.id.action_nav_gallery_to_rendering)
            }
            // The exception state is cleared before navigating, so a repeated observation of the
            // same value does not open the dialog twice.
            viewModel.showMediaLimitException.observe(viewLifecycleOwner, { showError ->
                if (showError) {
                    viewModel.disableMediaLimitExceptionState()
                    this@CreationGalleryHostFragment.navigate(limitationDialogDirection)
                }
            })

        }
    }

    /**
     * Cancels pending media uploads, then finishes the activity and removes its task from recents.
     */
    private fun onLeave() {
        creationViewModel.cancelUploadMedia()
        requireActivity().finishAndRemoveTask()
    }

    /**
     * Unregisters the callback so the behavior cannot invoke it against a destroyed view binding.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        storyBottomSheetBehavior?.let { behavior ->
            storyBottomSheetCallback?.let { behavior.removeBottomSheetCallback(it) }
        }
        storyBottomSheetBehavior = null
        storyBottomSheetCallback = null
    }

    override fun logGalleryViewEvent() {
        // Shared media takes precedence over sign-up, and the fallback source is "scratch".
        val source = when {
            (config.sharedMediaIdList.isNotEmpty()) -> {
                "share_extension"
            }
            creationViewModel.isAfterSignUp -> {
                "signup"
            }
            else -> "scratch"
        }

        viewModel.logViewGalleryScreenAnalytics(
            via = source,
            vsid = config.vsid
        )
    }
}

/**
 * Bundle key under which onSaveInstanceState stores the vsid.
 */
private const val VSID_KEY = "VSID_KEY"
/**
 * Upper bound on selected items that handleFootageLimitage enforces.
 */
private const val MAX_ITEMS_COUNT = 120
