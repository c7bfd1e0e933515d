/*
 * Hosts a tabbed media gallery and keeps a horizontal strip of selected assets in sync with a
 * GalleryViewModel obtained through Koin's sharedViewModel, so it is scoped to the host activity.
 * onCreate registers the injected interaction as a lifecycle observer and seeds the view model
 * with the flow and vsid. onViewCreated then builds the toolbar, the stock tab view, the pager
 * tabs, the selection bindings, the animation listeners, analytics and the FAB, in that order.
 * Subclasses supply the concrete views, the local gallery tab, showing and hiding of the bottom
 * view, scrolling, and what finishing or cancelling means.
 */
package com.beldarex.presentation.ui.gallery.view.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewpager.widget.ViewPager
import com.beldarex.data.ImageLoader
import com.beldarex.domain.model.gallery.Asset
import com.beldarex.domain.model.purchase.CoreUpsellOrigin
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.makeGone
import com.beldarex.presentation.ui.base.makeVisible
import com.beldarex.presentation.ui.base.isTablet
import com.beldarex.presentation.ui.base.view.BaseVMFragment
import com.beldarex.presentation.ui.base.view.SafeClickListener
import com.beldarex.presentation.ui.base.view.SceneCountView
import com.beldarex.presentation.ui.base.view.TabFragment
import com.beldarex.presentation.ui.base.view.TabsPagerAdapter
import com.beldarex.presentation.ui.base.view.ToolbarView
import com.beldarex.presentation.ui.base.view.bindVisibility
import com.beldarex.presentation.ui.gallery.GalleryConfig
import com.beldarex.presentation.ui.gallery.GalleryScreen
import com.beldarex.presentation.ui.gallery.GalleryScreen.G_PHOTOS
import com.beldarex.presentation.ui.gallery.GalleryScreen.IMAGE_STICKER
import com.beldarex.presentation.ui.gallery.GalleryScreen.LOCAL_GALLERY
import com.beldarex.presentation.ui.gallery.GalleryScreen.RECENT
import com.beldarex.presentation.ui.gallery.GalleryScreen.STOCK
import com.beldarex.presentation.ui.gallery.gphotos.GPhotosFragment
import com.beldarex.presentation.ui.gallery.image_sticker.view.ImageStickerGalleryFragment
import com.beldarex.presentation.ui.gallery.interaction.GalleryHostInteraction
import com.beldarex.presentation.ui.gallery.interaction.GalleryHostScope
import com.beldarex.presentation.ui.gallery.view.adapter.SelectedAssetsAdapter
import com.beldarex.presentation.ui.gallery.view.decoration.HorizontalRVItemDecoration
import com.beldarex.presentation.ui.gallery.viewmodel.AssetUiModel
import com.beldarex.presentation.ui.gallery.viewmodel.GalleryViewModel
import com.beldarex.presentation.ui.gallery.viewmodel.toUi
import com.beldarex.presentation.ui.purchase.openScreen
import com.beldarex.presentation.ui.upsell.PaidFeatureLabelConfigurator
import com.beldarex.presentation.util.SharedComponentFlow
import com.google.android.material.tabs.TabLayout
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.parameter.parametersOf

abstract class GalleryHostFragment : BaseVMFragment(), GalleryHostScope {

    /**
     * Drives titles, selection mode, tab list, vsid and analytics type; it is read when the view
     * model is first created, so it must be usable by onCreate.
     */
    abstract val config: GalleryConfig
    abstract val sharedComponentFlow: SharedComponentFlow

    abstract val toolbarView: ToolbarView?
    abstract val tabLayout: TabLayout?
    abstract val viewPager: ViewPager?
    abstract val defaultSelectedAssetsList: RecyclerView?

    open val storyFab: View?
        get() = null
    open val sceneCountView: SceneCountView?
        get() = null

    abstract val defaultSelectedAssetsBottomView: View?
    abstract val invisiblePaddingView: View?
    abstract val galleryExceptionView: View?
    abstract val exceptionCancelIcon: View?

    override val viewModel: GalleryViewModel by sharedViewModel { parametersOf(config.analyticsFlowType.value, sharedComponentFlow) }

    /**
     * Built lazily on first use; a tap on a thumbnail is routed to previewClicked, so subclasses
     * can change what a preview tap does.
     */
    val selectedAssetsAdapter by lazy {
        SelectedAssetsAdapter(get<ImageLoader>(), this::previewClicked)
    }

    private var isToolbarButtonEnabled = false

    /**
     * Inflated in initStockTabView and later set as the stock tab's custom view; the title view
     * inside it receives the paid feature label.
     */
    private var stockTabView: View? = null
    private var stockTabTitleView: TextView? = null

    /**
     * Both animations load on first access, which happens in initAnimationListeners after the view
     * exists, so context is available by then.
     */
    val bottomViewFadeInAnimation: Animation by lazy { AnimationUtils.loadAnimation(context, R.anim.bottom_view_fade_in) }
    val bottomViewFadeOutAnimation: Animation by lazy { AnimationUtils.loadAnimation(context, R.anim.bottom_view_fade_out) }

    val interaction: GalleryHostInteraction by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observing the lifecycle lets the interaction react to this fragment's lifecycle events;
        // flow and vsid are passed in before any view bindings read view model state.
        lifecycle.addObserver(interaction)
        viewModel.initFlow(config.flow)
        viewModel.initVsid(config.vsid)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.updateSelectionMode(config.isSingleChoiceMode)
        setupToolbar()
        // Must run before setupViewPager, or stockTabView is still null and the stock tab keeps
        // its default view. It must also run before prepareSelectedAssetsList, so the label
        // binding finds the title view.
        initStockTabView()
        setupViewPager()
        prepareSelectedAssetsList()
        initAnimationListeners()
        logGalleryViewEvent()
        setupFab()
    }

    open fun logGalleryViewEvent() {
        viewModel.logViewGalleryScreenAnalytics(vsid = config.vsid)
    }

    abstract fun onFinish(selectedItems: List<AssetUiModel>)
    abstract fun onCancel()

    abstract fun hideAssetsBottomView()
    abstract fun showAssetsBottomView()

    open fun isToolbarButtonEnabled(): Boolean = isToolbarButtonEnabled

    open fun previewClicked(asset: AssetUiModel) {
        openPreviewFragment(asset)
    }

    /**
     * The default only hides the minimum-footage alert on every selection change; overrides can
     * decide from the asset list whether to show it.
     */
    open fun handleFootageAmountBehavior(assets: List<Asset>) {
        hideMinFootageAlertMessage()
    }

    /**
     * Shows the bar only when the interaction allows it and something is selected. If it is
     * allowed but the selection is empty, the bar is hidden.
     */
    fun handleAssetsBottomVisibility(isSelectedAssetsEmpty: Boolean) {
        if (interaction.isAssetsBottomBarCanBeShown && !isSelectedAssetsEmpty) {
            showAssetsBottomView()
        } else {
            hideAssetsBottomView()
        }
    }

    abstract fun scrollAssetsToPosition(position: Int)

    abstract fun provideLocalGalleryFragment(): TabFragment

    private fun setupToolbar() {
        toolbarView?.apply {
            setTitle(config.title)
            setButtonText(config.buttonTitle)
            // In auto-close mode the done button is hidden, because adding a selection calls
            // onDoneClicked directly.
            buttonVisible(!config.closeImmediatelyAfterSingleSelection)
            onBack { onCancel() }
            onButtonClicked { onDoneClicked() }
        }
    }

    open fun setupViewPager() {
        val fragmentManager = childFragmentManager
        var tabsAdapter = TabsPagerAdapter(fragmentManager)

        // A screen list in config replaces the provider's list; the list order becomes the tab
        // order.
        val screens = config.screens ?: viewModel.galleryDataProvider.provideGalleryScreens()
        tabsAdapter.addTabs(
            *screens.map { screen ->
                when (screen) {
                    LOCAL_GALLERY -> provideLocalGalleryFragment()
                    // Each tab fragment gets the selection mode, analytics type and vsid straight
                    // from config rather than from the shared view model.
                    STOCK -> TabFragment(
                        StockFragment.newInstance(
                            singleSelection = config.isSingleChoiceMode,
                            analyticsContainerType = config.analyticsFlowType.value,
                            vsid = config.vsid
                        ),
                        getTitle(STOCK)
                    )
                    RECENT -> TabFragment(
                        RecentFragment.newInstance(
                            config.isSingleChoiceMode,
                            vsid = config.vsid,
                            analyticsContainerType = config.analyticsFlowType.value
                        ),
                        getTitle(RECENT)
                    )
                    G_PHOTOS -> TabFragment(
                        GPhotosFragment.newInstance(
                            viewModel.galleryDataProvider.provideGoogleServerId(),
                            config.isSingleChoiceMode,
                            config.analyticsFlowType.value,
                            config.vsid
                        ),
                        getTitle(G_PHOTOS)
                    )
                    IMAGE_STICKER -> TabFragment(
                        ImageStickerGalleryFragment.newInstance(
                            analyticsContainerType = config.analyticsFlowType.value,
                            vsid = config.vsid
                        ),
                        getTitle(IMAGE_STICKER)
                    )
                }
            }.toTypedArray()
        )

        viewPager?.apply {
            adapter = tabsAdapter
            pageMargin = resources.getDimension(R.dimen.single_item_vertical_spacing).toInt()
            // The limit equals the count of all GalleryScreen values, which is at least the number
            // of tabs, so no tab page is torn down while swiping between tabs.
            offscreenPageLimit = GalleryScreen.values().size
        }
        tabLayout?.apply {
            setupWithViewPager(viewPager)
            // Set after setupWithViewPager so tabCount reflects the adapter's pages.
            tabMode = getTabMode(tabCount)
            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    interaction.onSelectedTabChanged(tab)
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {}

                // Tapping the current tab again sends a reset action, so the view model can reset
                // that tab's state.
                override fun onTabReselected(tab: TabLayout.Tab) {
                    viewModel.resetTabState.sendAction()
                }
            })
            // The stock tab shows a custom view that carries the paid feature label
            val tabPos = (0 until tabCount).find { tabPos ->
                tabsAdapter.getPageTitle(tabPos) == getTitle(STOCK)
            }
            // tabPos is null when no page title equals the stock title, for example when STOCK is
            // not in the screen list; then no custom view is set.
            tabPos?.let { pos ->
                stockTabView?.run {
                    getTabAt(pos)?.apply {
                        customView = stockTabView
                    }
                }
            }
        }
    }

    private fun prepareSelectedAssetsList() {
        defaultSelectedAssetsList?.apply {
            (itemAnimator as? SimpleItemAnimator)?.run { supportsChangeAnimations = false }
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            adapter = selectedAssetsAdapter
            addItemDecoration(
                HorizontalRVItemDecoration(
                    resources,
                    R.dimen.item_horizontal_rv_spacing_small,
                    R.dimen.item_start_end_horizontal_rv_spacing
                )
            )
        }

        // Resolved through Koin only when the label binding first calls configure.
        val paidFeatureLabelConfigurator: PaidFeatureLabelConfigurator by inject()

        viewModel.estimatedDuration.bind { estimatedDuration ->
            interaction.onEstimatedDurationChanged(this@GalleryHostFragment, estimatedDuration)
        }

        viewModel.stockFeatureLabel.bind { paidFeatureLabel ->
            selectedAssetsAdapter.setPaidFeatureLabel(paidFeatureLabel)
            // The adapter gets the label even when the stock tab's title view is absent; only the
            // tab label is skipped.
            val labelView = stockTabTitleView ?: return@bind
            paidFeatureLabelConfigurator.configure(labelView, paidFeatureLabel)
        }

        viewModel.selectedAssetsData.bind { assets ->
            handleFootageAmountBehavior(assets)
            // A longer list means assets were added. Going from 0 to 1 replaces the adapter
            // content. Going from 2 to 3 calls updateAssets and scrolls to index 2. A list of the
            // same or smaller size, such as after a removal, replaces the whole content.
            if (assets.size > selectedAssetsAdapter.getAssets().size) {
                if (assets.size == 1) {
                    selectedAssetsAdapter.setAssets(assets.map { it.toUi() })
                } else {
                    selectedAssetsAdapter.updateAssets(assets.map { it.toUi() })
                    scrollAssetsToPosition(assets.size - 1)
                }
                handleAssetsBottomVisibility(assets.isEmpty())
                // Auto-close runs only when the list grows, so removing an asset never finishes
                // the flow; onDoneClicked still checks the toolbar button first.
                if (config.closeImmediatelyAfterSingleSelection) {
                    onDoneClicked()
                }
            } else {
                selectedAssetsAdapter.setAssets(assets.map { it.toUi() })
                handleAssetsBottomVisibility(assets.isEmpty())
            }
        }

        // Dismissing the alert also logs the notification click with the current vsid.
        exceptionCancelIcon?.setOnClickListener(SafeClickListener {
            hideMinFootageAlertMessage()
            viewModel.logClickNotificationAnalytics(config.vsid)
        })

        // Request code 1 is handled in onActivityResult
        viewModel.showImageStickerGalleryUpsell.bind { openScreen ->
            openScreen.openScreen(this, 1, CoreUpsellOrigin.Media)
        }
    }

    private fun setupFab() {
        storyFab?.run {
            // Visibility is bound with the view lifecycle owner, so the FAB follows
            // storyFabVisibility while this fragment's view is active.
            this@GalleryHostFragment.viewLifecycleOwner.bindVisibility(viewModel.storyFabVisibility, this)
            setOnClickListener(SafeClickListener {
                viewModel.onLeftFabClicked()
            })
        }
        sceneCountView?.run {
            // Observed with the view lifecycle owner, so updates reach this view only while it
            // exists, not for the whole fragment lifetime.
            viewModel.sceneCount.observe(this@GalleryHostFragment.viewLifecycleOwner) { sceneCount ->
                setSceneCount(sceneCount)
            }
        }
    }

    /**
     * On fade-in, the padding view appears only after the animation ends. On fade-out, the padding
     * view goes at the start and the bottom view is removed at the end.
     */
    private fun initAnimationListeners() {
        bottomViewFadeInAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}

            override fun onAnimationEnd(animation: Animation?) {
                invisiblePaddingView?.makeVisible()
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })
        bottomViewFadeOutAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                invisiblePaddingView?.makeGone()
            }

            override fun onAnimationEnd(animation: Animation?) {
                defaultSelectedAssetsBottomView?.makeGone()
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })
    }

    private fun initStockTabView() {
        // tabLayout is passed only so the layout gets matching layout params; attachToRoot is
        // false because the TabLayout attaches it later as a custom view.
        stockTabView = LayoutInflater.from(requireContext()).inflate(R.layout.stock_tab_item_layout, tabLayout, false)
        stockTabTitleView = stockTabView?.findViewById(R.id.label_title)
    }

    private fun onDoneClicked() {
        // The toolbar button's activated state gates finishing. When it is activated, the count is
        // logged and the current selection is handed to onFinish. Otherwise the minimum-footage
        // alert is shown and logged. Without a toolbar, isActivated is never true, so the alert
        // path runs.
        if (toolbarView?.getToolbarBtn()?.isActivated == true) {
            viewModel.logToolbarNextActionAnalytics(viewModel.selectedAssets.size)
            onFinish(viewModel.selectedAssets)
        } else {
            showMinFootageAlertMessage()
            viewModel.logViewNotificationAnalytics(config.vsid)
        }
    }

    private fun showMinFootageAlertMessage() = galleryExceptionView?.makeVisible()

    private fun hideMinFootageAlertMessage() = galleryExceptionView?.makeGone()

    private fun openPreviewFragment(assetUiModel: AssetUiModel) {
        GalleryPreviewFragment.show(this, assetUiModel, false)
    }

    /**
     * Phones switch to scrolling tabs above 3 tabs and tablets above 6. For example, 4 tabs scroll
     * on a phone but stay fixed on a tablet.
     */
    fun getTabMode(tabsCount: Int) = when {
        !requireContext().isTablet() && tabsCount > 3 -> TabLayout.MODE_SCROLLABLE
        requireContext().isTablet() && tabsCount > 6 -> TabLayout.MODE_SCROLLABLE
        else -> TabLayout.MODE_FIXED
    }

    /**
     * Also used to find the stock tab by title, so if two screens share a title string, the first
     * match gets the custom view.
     */
    fun getTitle(screen: GalleryScreen) = resources.getString(screen.titleRes)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 1 is the upsell opened from the image sticker binding. RESULT_OK reports
        // the package as ready; any other result, including RESULT_CANCELED, is treated as a
        // cancelled purchase. Other codes go to super.
        if (requestCode == 1) {
            when (resultCode) {
                Activity.RESULT_OK -> viewModel.onAccountPackageReady()
                else -> {
                    viewModel.onLocalGalleryPurchaseCanceled()
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onDestroyView() {
        // The view model is told first. The adapter is then detached so the pager no longer
        // references it once the view is gone, and super runs last.
        viewModel.onViewDestroyed()
        viewPager?.adapter = null
        super.onDestroyView()
    }
}
