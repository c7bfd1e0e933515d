/*
 * Shows the story editor inside the gallery host: a horizontal grid of story items (media plus
 * config entries) from StoryViewModel, with drag reordering, a delete select mode, per-item text,
 * arrangement order, orientation, duration and branding. Choices open as navigation dialogs, and
 * their results return through observeDialogResult on the host destination before being fed into
 * StoryViewModel. Every change is mirrored into the activity-scoped CreationViewModel, which is
 * persisted on state save, on sheet collapse and after each brand availability answer. onCreate
 * seeds StoryViewModel from CreationViewModel only on a fresh start, onViewCreated wires views and
 * observers, and onViewStateRestored then reloads from the database. The parent fragment must
 * implement StoryListener, because item changes, deletions and the back button are forwarded to
 * it.
 */
package com.beldarex.presentation.ui.creation.fragment.story

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.ItemTouchHelper

import com.beldarex.data.ImageLoader
import com.beldarex.domain.analytics.AnalyticsFlowType
import com.beldarex.domain.model.StoryFilterArrangeType
import com.beldarex.domain.model.brand.BrandInfoModel
import com.beldarex.domain.model.purchase.CoreUpsellOrigin
import com.beldarex.domain.model.purchase.PurchaseAction
import com.beldarex.presentation.R
import com.beldarex.presentation.extensions.navigate
import com.beldarex.presentation.extensions.observeDialogResult
import com.beldarex.presentation.state.flow.flowState
import com.beldarex.presentation.ui.base.makeGone
import com.beldarex.presentation.ui.base.makeVisible
import com.beldarex.presentation.ui.base.makeVisibleOrGone
import com.beldarex.presentation.ui.base.toStoryDurationText
import com.beldarex.presentation.ui.base.view.BaseVMFragment
import com.beldarex.presentation.ui.base.view.SafeClickListener
import com.beldarex.presentation.ui.base.view.ToolbarView
import com.beldarex.presentation.ui.brand.BrandArgs
import com.beldarex.presentation.ui.brand.BrandDirection
import com.beldarex.presentation.ui.brand.BrandInteractionViewModel
import com.beldarex.presentation.ui.brand.brandInteraction
import com.beldarex.presentation.ui.creation.adapter.DragAndDropManager
import com.beldarex.presentation.ui.creation.adapter.StoryAdapter
import com.beldarex.presentation.ui.creation.fragment.CreationGalleryHostFragmentDirections
import com.beldarex.presentation.ui.creation.model.DurationItem
import com.beldarex.presentation.ui.creation.model.StoryItem
import com.beldarex.presentation.ui.creation.viewmodel.CreationViewModel
import com.beldarex.presentation.ui.creation.viewmodel.StoryViewModel
import com.beldarex.presentation.ui.dialog.DurationBottomSheet
import com.beldarex.presentation.ui.dialog.FootageDialogFragment
import com.beldarex.presentation.ui.dialog.OrientationBottomSheet
import com.beldarex.presentation.ui.dialog.StoryFilterBottomSheet
import com.beldarex.presentation.ui.gallery.GalleryFlowState
import com.beldarex.presentation.ui.gallery.interaction.StoryInteraction
import com.beldarex.presentation.ui.gallery.interaction.StoryScope
import com.beldarex.presentation.ui.gallery.viewmodel.GalleryViewModel
import com.beldarex.presentation.ui.purchase.PurchaseErrorDialog
import com.beldarex.presentation.ui.purchase.openScreen
import com.beldarex.presentation.util.SharedComponentFlow
import com.beldarex.presentation.util.views.findById
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Acts as the StoryScope handed to StoryInteraction.onDurationChanged, and resolves its parent
 * view through the parent fragment.
 */
internal class StoryFragment : BaseVMFragment(), StoryScope {

    override val layoutResId: Int = R.layout.fragment_gallery_story

    /**
     * Only viewModel is scoped to this fragment. creationViewModel and galleryViewModel are Koin
     * shared view models, so they are tied to the activity and outlive this screen.
     */
    override val viewModel: StoryViewModel by viewModel()
    private val creationViewModel: CreationViewModel by sharedViewModel()
    /**
     * As a shared view model, the WIZARD parameters take effect only when this call is the one
     * that first creates the instance.
     */
    private val galleryViewModel: GalleryViewModel by sharedViewModel(
        parameters = { parametersOf(AnalyticsFlowType.WIZARD.value, SharedComponentFlow.WIZARD) }
    )
    private val brandInteraction: BrandInteractionViewModel by brandInteraction()
    private val interaction: StoryInteraction by inject()

    /**
     * Holds the vsid read back from the saved bundle. It stays null on a fresh start, and the
     * GalleryFlowState handler reloads imported assets only when it is set.
     */
    private var restoredVsid: String? = null
    private var wasDurationPurchaseCanceled = false

    /**
     * Both rotations are loaded on the first arrowUp or arrowDown call and reused after that. The
     * up rotation plays when the filter dialog opens, and the down rotation plays when its result
     * arrives.
     */
    private val filterArrowUpAnimation: Animation by lazy {
        AnimationUtils.loadAnimation(
            context,
            R.anim.rotate_animation_forward_long_duration
        )
    }

    private val filterArrowDownAnimation: Animation by lazy {
        AnimationUtils.loadAnimation(
            context,
            R.anim.rotate_animation_backward
        )
    }

    private val imageLoader: ImageLoader by inject()

    /**
     * Throws if there is no parent fragment or the parent does not implement StoryListener.
     */
    private fun getStoryListener(): StoryListener = parentFragment as StoryListener

    override fun requireParentView(): View = requireParentFragment().requireView()

    /**
     * Dialog results are read from the back stack entry of the gallery host destination rather
     * than from this fragment's own entry.
     */
    private fun getCurrentDestinationId(): Int = R.id.galleryHostFragment

    /**
     * Only RESULT_OK is handled. OPEN_BRAND_KIT_BUILD is the request code given to the purchase
     * screen, so a completed purchase continues straight to the brand kit.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            OPEN_BRAND_KIT_BUILD -> navigateToBrandKit()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The interaction is registered before the restore check, so it observes the lifecycle on
        // every creation, including after a restore.
        lifecycle.addObserver(interaction)
        // On a restore, seeding is skipped and data comes back from the database in
        // onViewStateRestored instead.
        if (savedInstanceState != null) return
        val creationViewModel = creationViewModel
        with(viewModel) {
            // Items are created before the arrangement is applied, so the arrangement lists act on
            // the seeded media.
            initStoryItems(creationViewModel.media)
            updateArranging(
                creationViewModel.arrangeType,
                creationViewModel.selectedArrangeList,
                creationViewModel.manualArrangeList,
            )
            // Brand state and brand info are copied only when the shared LiveData already holds a
            // value.
            creationViewModel.brandState.value?.let {
                viewModel.setBrandState(it)
            }
            creationViewModel.brand.value?.let { brand ->
                updateBusinessInfo(brand)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The vsid is stored for onViewStateRestored, and the whole creation model is persisted at
        // the same moment.
        outState.putString(VSID_KEY, creationViewModel.vsid)
        creationViewModel.saveCreationModel()
    }

    private fun hideToastMessage() {
        findById<View>(R.id.story_exception_view).makeGone()
    }

    private fun arrowUp() {
        findById<AppCompatImageView>(R.id.story_arrange_by_arrow).startAnimation(filterArrowUpAnimation)
    }

    private fun arrowDown() {
        findById<AppCompatImageView>(R.id.story_arrange_by_arrow).startAnimation(filterArrowDownAnimation)
    }

    /**
     * setupItems creates the adapter and the first storyItems observer, and bindStoryViewModel
     * adds a second storyItems subscriber after it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        addDialogsBackStackEntryObserver()
        setupFilter()
        initBottomView()
        setupItems()
        bindStoryViewModel()
        bindGalleryViewModel()
        bindCreationViewModel()
        bindBrand()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Runs after onViewCreated. On a fresh start the vsid is null and the load runs with no
        // vsid and an empty asset list.
        restoredVsid = savedInstanceState?.getString(VSID_KEY)
        viewModel.getDataFromDatabase(
            vsid = restoredVsid,
            assets = emptyList()
        )
    }

    private fun setupToolbar() {
        findById<ToolbarView>(R.id.story_toolbar).apply {
            setTitle(R.string.core_add_text_and_customize)
            onBack {
                getStoryListener().collapseStoryScreen()
            }
        }
    }

    private fun setupFilter() {
        // The top spacer is shown while the bar is collapsed and hidden while it is expanded. Any
        // intermediate state leaves it as it is.
        findById<AppBarLayout>(R.id.story_filter_app_bar).addOnOffsetChangedListener(
            object : AppBarStateChangeListener() {
                override fun onStateChanged(appBarLayout: AppBarLayout, state: State) {
                    when (state) {
                        State.COLLAPSED -> findById<View>(R.id.story_assets_top_space)?.makeVisible()
                        State.EXPANDED -> findById<View>(R.id.story_assets_top_space)?.makeGone()
                        else -> {}
                    }
                }
            }
        )
        findById<View>(R.id.story_filter_holder).setOnClickListener(SafeClickListener {
            // The bar is expanded and the arrow turned up before the dialog opens. The matching
            // arrowDown runs in the dialog result observer.
            disableFilterCollapsing()
            arrowUp()
            // Exactly one option is marked selected, the one matching arrangeType. A null
            // arrangeType counts as auto order, so on first use the auto entry is checked.
            val autoFilter = StoryFilterItem.AutoFilterItem(
                isOrderSelected = viewModel.arrangeType.value == StoryFilterArrangeType.AUTO_ORDER || viewModel.arrangeType.value == null
            )
            val selectedFilter = StoryFilterItem.SelectedFilterItem(
                isOrderSelected = viewModel.arrangeType.value == StoryFilterArrangeType.SELECTED_ORDER
            )
            val manualFilter = StoryFilterItem.ManuallyFilterItem(
                isOrderSelected = viewModel.arrangeType.value == StoryFilterArrangeType.MANUAL_ORDER
            )
            val dateFilter = StoryFilterItem.DateFilterItem(
                isOrderSelected = viewModel.arrangeType.value == StoryFilterArrangeType.DATE_ORDER
            )
            // the manual option is offered only after the user has reordered items by hand
            val filters = if (creationViewModel.wasManualChange()) {
                listOf(autoFilter, selectedFilter, manualFilter, dateFilter)
            } else {
                listOf(autoFilter, selectedFilter, dateFilter)
            }

            val storyPopupFilterDirection =
                CreationGalleryHostFragmentDirections.actionNavGalleryToStoryFilterDialog(
                    filters.toTypedArray()
                )
            navigate(storyPopupFilterDirection)
        })
    }

    private fun initBottomView() {
        findById<LinearLayout>(R.id.orientation_container).setOnClickListener {
            // Clicks are ignored until orientation holds a value, because that value is passed to
            // the dialog as the current choice.
            viewModel.orientation.value?.let { showOrientationBottomSheet(it) }
        }

        findById<LinearLayout>(R.id.duration_container).setOnClickListener {
            showDurationBottomSheet()
        }

        findById<LinearLayout>(R.id.branding_container).setOnClickListener {
            // Only asks for availability here. The answer arrives through the brandAvailability
            // observer in bindStoryViewModel.
            viewModel.canBrand()
        }
    }

    private fun addDialogsBackStackEntryObserver() {
        observeDialogResult<StoryFilterArrangeType>(
            StoryFilterBottomSheet::class.java,
            getCurrentDestinationId()
        ) { arrangeType ->
            arrowDown()
            arrangeType?.let {
                onFilterSelected(arrangeType)
            }
        }

        observeDialogResult<DurationItem>(
            DurationBottomSheet::class.java,
            getCurrentDestinationId()
        ) { model ->
            model?.let {
                onDurationChanged(it)
            }
        }
        observeDialogResult<String>(
            OrientationBottomSheet::class.java,
            getCurrentDestinationId()
        ) { model ->
            model?.let {
                onOrientationChanged(it)
            }
        }
        observeDialogResult<Pair<Int?, String?>>(
            FootageDialogFragment::class.java,
            getCurrentDestinationId()
        ) { data ->
            val position = data?.first ?: return@observeDialogResult
            val item = data.second ?: return@observeDialogResult
            onFootageTextChanged(position, item)
        }
    }

    private fun setupItems() {
        findById<ImageView>(R.id.cancel_delete).setOnClickListener { viewModel.disableMediaSelectMode() }
        findById<ImageView>(R.id.delete_btn).setOnClickListener {
            viewModel.onDeleteClicked()
        }
        findById<ImageView>(R.id.exception_cancel_icon).setOnClickListener(SafeClickListener {
            hideToastMessage()
            viewModel.logClickNotificationAnalytics(creationViewModel.vsid)
        })

        val adapter = StoryAdapter(
            onConfigItemClicked = ::onConfigItemClicked,
            onItemClicked = ::onItemClicked,
            onItemTextClicked = ::onItemTextClicked,
            imageLoader = imageLoader
        ).apply {
            // Stable ids let the grid keep each item's view through the reorders and deletions
            // driven by the view model.
            setHasStableIds(true)
        }
        // A horizontal GridLayoutManager with span count 3 lays items out in three rows that
        // scroll sideways.
        val layoutManager = GridLayoutManager(requireContext(), 3, RecyclerView.HORIZONTAL, false)
        findById<RecyclerView>(R.id.story_assets).apply {
            setLayoutManager(layoutManager)
            setAdapter(adapter)
        }
        // Drags are reported to onMove, which moves the item in the view model.
        val itemTouchHelper = ItemTouchHelper(
            DragAndDropManager(
                onItemMove = ::onMove
            )
        )
        itemTouchHelper.attachToRecyclerView(findById<RecyclerView>(R.id.story_assets))
        // Any scroll hides the top spacer, whatever the app bar state.
        findById<RecyclerView>(R.id.story_assets).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                findById<View>(R.id.story_assets_top_space)?.makeGone()
            }
        })
        (findById<RecyclerView>(R.id.story_assets).itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations =
            false

        with(viewModel) {
            // Each new list refreshes the toolbar and empty state, the adapter and the shared
            // arrangement lists, then shows the selected count. For example, 5 media items with 2
            // selected display "2". Config items are never counted.
            storyItems.observe(viewLifecycleOwner) { items ->
                handleEnoughFootageBehavior(items)
                adapter.updateItems(items)
                updateArrangingLists(items)
                val selectedFootageCount = items.filterIsInstance<StoryItem.MediaItem>()
                findById<TextView>(R.id.selected_count_text).text =
                    selectedFootageCount.filter(StoryItem.MediaItem::isSelected).size.toString()
            }

            // The toolbar becomes INVISIBLE rather than gone, so it keeps its space while the
            // delete bar replaces the config bar.
            isMediaSelectMode.observe(viewLifecycleOwner) { isMediaSelectMode ->
                findById<ToolbarView>(R.id.story_toolbar).setVisibility(
                    if (isMediaSelectMode) View.INVISIBLE else View.VISIBLE,
                )
                findById<ConstraintLayout>(R.id.delete_container).makeVisibleOrGone(visible = isMediaSelectMode)
                findById<View>(R.id.config_container).makeVisibleOrGone(visible = !isMediaSelectMode)
            }

            // Every orientation value, including one set from the dialog result, updates the icon
            // and the shared creation model.
            orientation.observe(viewLifecycleOwner) {
                setOrientationIcon(it)
                creationViewModel.updateOrientation(it)
            }

            // An empty duration text falls through to the auto label in displaySelectedDuration.
            selectedDuration.observe(viewLifecycleOwner) { selected ->
                displaySelectedDuration(selected.duration.toStoryDurationText(requireContext()))
                creationViewModel.updateDuration(selected.duration)
                if (wasDurationPurchaseCanceled) {
                    creationViewModel.saveCreationModel()
                    wasDurationPurchaseCanceled = !wasDurationPurchaseCanceled
                }
            }
            showDurationException.observe(viewLifecycleOwner) { }

            brandState.observe(viewLifecycleOwner) {
                creationViewModel.setBrandState(it)
            }
        }

        // Only results carrying request code 100 are handled, and only after a restore has
        // supplied a vsid. The imported assets are then merged into the database load.
        flowState<GalleryFlowState>("GalleryFlowState").bind { state: GalleryFlowState ->
            if (state.requestCode == IMPORT_GALLERY_REQUEST_CODE) {
                restoredVsid?.let {
                    viewModel.getDataFromDatabase(
                        vsid = it,
                        assets = state.assets
                    )
                }
            }
        }
    }

    /**
     * Runs on every list update. The toolbar action is enabled only when
     * CreationViewModel.hasEnoughItems accepts the list, and the exception view is hidden each
     * time.
     */
    private fun handleEnoughFootageBehavior(items: List<StoryItem>) {
        findById<ToolbarView>(R.id.story_toolbar).setButtonActivated(creationViewModel.hasEnoughItems(items))
        hideToastMessage()
        findById<FrameLayout>(R.id.no_data_holder).makeVisibleOrGone(items.isEmpty())
        findById<ToolbarView>(R.id.story_toolbar).setTitle(getString(R.string.core_add_text_and_customize))
        // the filter bar is shown only when there is something besides config items
        val hasMediaItems = items.size > items.filterIsInstance<StoryItem.ConfigItem>().size
        // For example, a list holding only two config items has size 2, which equals its config
        // count of 2, so the bar is hidden.
        findById<AppBarLayout>(R.id.story_filter_app_bar).makeVisibleOrGone(hasMediaItems)
    }

    private fun setupBrand(brand: BrandInfoModel) {
        // The brand is applied to both view models, and its isEnabled flag decides the business
        // info state in StoryViewModel.
        viewModel.updateBusinessInfo(brand, brand.isEnabled)
        creationViewModel.updateBrand(brand, 1)
    }

    private fun disableFilterCollapsing() {
        // Expands the bar with animation, so the filter row is fully visible.
        findById<AppBarLayout>(R.id.story_filter_app_bar)
            .setExpanded(true, true)
    }

    /**
     * Copies the current media uuid order into whichever shared list the active arrange type owns,
     * and restores the other list from StoryViewModel. A null type is treated like selected order.
     * Auto and date orders leave both shared lists untouched. For example, under manual order the
     * items [a, b] become the manual list.
     */
    private fun updateArrangingLists(items: List<StoryItem>) {
        val mediaItems = items.filterIsInstance<StoryItem.MediaItem>().map {
            it.itemUuid
        }
        when (viewModel.arrangeType.value) {
            StoryFilterArrangeType.MANUAL_ORDER -> {
                creationViewModel.updateManualArrangeList(mediaItems)
                creationViewModel.updateSelectedArrangeList(
                    viewModel.selectedArrangeList
                )
            }
            StoryFilterArrangeType.SELECTED_ORDER, null -> {
                creationViewModel.updateSelectedArrangeList(mediaItems)
                creationViewModel.updateManualArrangeList(viewModel.manualArrangeList)
            }
            StoryFilterArrangeType.AUTO_ORDER -> {
            }
            StoryFilterArrangeType.DATE_ORDER -> {
            }
        }
    }

    private fun bindBrand() {
        brandInteraction.onBrandUpdatedAction.observe(viewLifecycleOwner) {
            setupBrand(it)
        }
    }

    private fun bindStoryViewModel() {
        viewModel.apply {
            // A missing duration is passed as -1 and a missing orientation as an empty string.
            setInitialData(
                duration = creationViewModel.duration?.toInt() ?: -1,
                orientation = creationViewModel.orientation ?: ""
            )

            // When branding is allowed, existing brand info is reused, or else the current info is
            // fetched and applied on Success. When it is not allowed, availability and brand state
            // are cleared. The creation model is saved in every case.
            brandAvailability.observe(viewLifecycleOwner) { canBrand ->
                if (canBrand) {
                    val brand = creationViewModel.brand.value
                    if (brand == null) {
                        brandInteraction.fetchCurrentInfo(null).observe(viewLifecycleOwner) { state ->
                            if (state is BrandInteractionViewModel.FetchBrandState.Success) {
                                setupBrand(state.info)
                            }
                        }
                    } else {
                        updateBusinessInfo(brand, brand.isEnabled)
                    }
                } else {
                    creationViewModel.setBrandAvailability(0)
                    creationViewModel.setBrandState(false)
                }
                creationViewModel.saveCreationModel()
            }
            purchaseAction.observe(viewLifecycleOwner) {
                when (it) {
                    is PurchaseAction.Available -> navigateToBrandKit()
                    is PurchaseAction.OpenScreen -> it.openScreen(
                        fragment = this@StoryFragment,
                        requestCode = OPEN_BRAND_KIT_BUILD,
                        upsellOrigin = CoreUpsellOrigin.StoryBrand,
                    )
                    is PurchaseAction.Error -> PurchaseErrorDialog.show(fragment = this@StoryFragment, error = it)
                    else -> {}
                }
            }

            // Each arrange type change goes to the shared model and updates the label. A null type
            // shows the auto title.
            arrangeType.observe(viewLifecycleOwner) {
                creationViewModel.updateArrangeType(it)
                findById<AppCompatTextView>(R.id.story_arrange_by_text).makeVisible()
                findById<AppCompatTextView>(R.id.story_arranging).text = getArrangeTypeTitle(it)
            }

            // This second storyItems subscriber recomputes the story duration, publishes the media
            // items as customized media, and asks the parent to reorder its selection by item id.
            storyItems.bind { items ->
                viewModel.getStoryDuration(creationViewModel.vsid)
                val mediaItems = items.filterIsInstance<StoryItem.MediaItem>()
                creationViewModel.setCustomizedMedia(mediaItems)
                getStoryListener().reorderItemsIfNeeded(mediaItems.map { it.itemId })
            }

            // Deleted ids are sent to the parent so it can deselect the same items in its gallery.
            deleteItems.bind { deleteItemIds ->
                getStoryListener().deselectItems(deleteItemIds)
            }
        }
    }

    private fun bindGalleryViewModel() {
        // An expanded sheet reports the number of media items, or 0 when the list has no value
        // yet. A collapsed sheet persists the creation model. All other states are ignored.
        galleryViewModel.storyModalState.bind {
            when (it) {
                BottomSheetBehavior.STATE_EXPANDED -> {
                    val vsid = creationViewModel.vsid
                    val storyCount = viewModel.storyItems.value?.filterIsInstance<StoryItem.MediaItem>()
                        ?.size ?: 0
                    viewModel.onStoryExpand(vsid = vsid, storyItemsNumber = storyCount)
                }
                BottomSheetBehavior.STATE_COLLAPSED -> {
                    creationViewModel.saveCreationModel()
                }
                else -> {}
            }
        }
    }

    private fun bindCreationViewModel() {
        with(creationViewModel) {
            // Items selected in the gallery flow into StoryViewModel, which then emits a new
            // storyItems list.
            selectedItemsInGallery.bind {
                viewModel.setItemsFromGallery(it)
            }
        }
    }

    private fun onItemClicked(position: Int) {
        viewModel.onItemClicked(position)
    }

    private fun onMove(firstItemIndex: Int, secondItemIndex: Int) {
        viewModel.moveItem(firstItemIndex, secondItemIndex)
        // After a drag the filter bar is expanded, unless the creation model records that the
        // filter was already expanded.
        if (!creationViewModel.wasFilterExpanded)
            disableFilterCollapsing()
    }

    private fun showAutoOrderToastMessage() {
        findById<TextView>(R.id.exception_text).text =
            getString(R.string.core_story_auto_order_toast_message)
        findById<View>(R.id.story_exception_view).makeVisible()
    }

    private fun onItemTextClicked(position: Int, storyText: String) {
        viewModel.logClickOnImageToAddText(vsid = creationViewModel.vsid)
        // The dialog receives the position and the current text, and returns them as the Pair
        // handled in addDialogsBackStackEntryObserver.
        val direction =
            CreationGalleryHostFragmentDirections.actionNavGalleryToStoryFootageDialog(
                position, storyText
            )
        navigate(direction)
    }

    private fun setOrientationIcon(ratio: String) {
        // Any ratio other than the three known values falls back to the generic format icon.
        findById<ImageView>(R.id.orientation_image).setImageResource(
            when (ratio) {
                "square" -> R.drawable.ic_ratio_square
                "portrait" -> R.drawable.ic_ratio_portrait
                "landscape" -> R.drawable.ic_ratio_landscape
                else -> R.drawable.ic_format
            }
        )
    }

    /**
     * The same localized title is used for the arranging label and as the sort option sent to
     * analytics. A null type maps to the auto title.
     */
    private fun getArrangeTypeTitle(arrangeType: StoryFilterArrangeType?): String {
        val autoTitle = getString(R.string.core_story_filter_item_auto_order)
        val selectedTitle = getString(R.string.core_story_filter_item_selected_order)
        val manuallyTitle = getString(R.string.core_story_filter_item_manually)
        val dateTitle = getString(R.string.core_story_filter_item_date_order)
        return when (arrangeType) {
            StoryFilterArrangeType.AUTO_ORDER -> autoTitle
            StoryFilterArrangeType.SELECTED_ORDER -> selectedTitle
            StoryFilterArrangeType.MANUAL_ORDER -> manuallyTitle
            StoryFilterArrangeType.DATE_ORDER -> dateTitle
            null -> autoTitle
        }
    }

    private fun onOrientationChanged(ratio: String) {
        // Setting the LiveData directly triggers the orientation observer, which updates the icon
        // and the creation model.
        viewModel.orientation.value = ratio
    }

    private fun showOrientationBottomSheet(ratio: String) {
        val direction =
            CreationGalleryHostFragmentDirections.actionNavGalleryToStoryOrientationDialog(ratio)
        navigate(direction)
    }

    private fun onFootageTextChanged(itemPosition: Int, newText: String) {
        viewModel.updateItem(itemPosition, newText)
    }

    private fun onFilterSelected(arrangeType: StoryFilterArrangeType) {
        viewModel.arrangeBy(arrangeType)
        when(arrangeType) {
            // Only auto order shows the explanatory message. Every other order hides it.
            StoryFilterArrangeType.AUTO_ORDER -> showAutoOrderToastMessage()
            StoryFilterArrangeType.MANUAL_ORDER -> hideToastMessage()
            StoryFilterArrangeType.SELECTED_ORDER -> hideToastMessage()
            StoryFilterArrangeType.DATE_ORDER -> hideToastMessage()
        }
        viewModel.logSortOptionSelected(
            sortOption = getArrangeTypeTitle(arrangeType), vsid = creationViewModel.vsid
        )
    }

    private fun onConfigItemClicked(position: Int) {
        // The position indexes the current storyItems value, the same list given to the adapter.
        // Only a BusinessInfo config item triggers an action.
        viewModel.storyItems.value?.let { storyItems ->
            when (storyItems[position]) {
                is StoryItem.ConfigItem.BusinessInfo -> viewModel.canCustomizeBusinessCard()
                else -> {}
            }
        }
    }

    private fun showDurationBottomSheet() {
        val durations = viewModel.durations?.toTypedArray()
        // When the interaction has no free duration, -1 is passed. The durations array is null
        // when the view model has no durations.
        val freeVideoDuration = interaction.freeVideoDuration?.toInt() ?: -1

        val durationDirection = CreationGalleryHostFragmentDirections.actionNavGalleryToStoryDurationDialog(
            durations,
            null,
            freeVideoDuration,
            viewModel.durationLimits,
            creationViewModel.minDraftDuration,
            viewModel.showAutoDurationDetails
        )
        navigate(durationDirection)
    }

    private fun onDurationChanged(item: DurationItem) {
        // The selection goes to the view model first, then to the interaction with this fragment
        // as its StoryScope.
        viewModel.onSelectedDurationChanged(item)
        interaction.onDurationChanged(this, item)
    }

    private fun displaySelectedDuration(duration: String) {
        // An empty text means no fixed duration, so the auto label is shown instead.
        if (duration.isEmpty()) {
            findById<TextView>(R.id.duration_result).text = getString(R.string.core_selected_duration_auto)
        } else {
            findById<TextView>(R.id.duration_result).text = duration
        }
    }

    private fun navigateToBrandKit() {
        navigate(
            BrandDirection(
                R.id.actionBrand,
                BrandArgs(null)
            )
        )
    }

    internal companion object {
        /**
         * 2 is the request code for the brand purchase screen, checked in onActivityResult. 100 is
         * compared with GalleryFlowState.requestCode. VSID_KEY is the bundle key for the saved
         * vsid.
         */
        private const val OPEN_BRAND_KIT_BUILD = 2
        private const val IMPORT_GALLERY_REQUEST_CODE = 100
        private const val VSID_KEY = "VSID_KEY"
    }
}
