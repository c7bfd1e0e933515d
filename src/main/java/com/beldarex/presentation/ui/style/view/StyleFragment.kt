/*
 * Runs a style picker screen. It builds one tab per style category that a shared StyleViewModel
 * emits, shows the selected style in a bottom bar, and lets the user change colors or font through
 * a bottom-sheet inspector. User actions go to the view model, and LiveData observers registered
 * in onViewCreated push state back into the toolbar, bottom bar, error view and tabs. Subclasses
 * supply the config, brand, title and the cancel and finish handling. A purchase that unlocks
 * brand editing arrives either as an available action or as a purchase screen result, and both
 * paths navigate to the brand screen.
 */
package com.beldarex.presentation.ui.style.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import com.beldarex.domain.model.brand.BrandInfoModel
import com.beldarex.domain.model.purchase.CoreUpsellOrigin
import com.beldarex.domain.model.purchase.PurchaseAction
import com.beldarex.presentation.R
import com.beldarex.presentation.databinding.FragmentStyleBinding
import com.beldarex.presentation.extensions.navigate
import com.beldarex.presentation.ui.base.bindVisibility
import com.beldarex.presentation.ui.base.dpToPixel
import com.beldarex.presentation.ui.base.view.BaseVMFragment
import com.beldarex.presentation.ui.base.view.SafeClickListener
import com.beldarex.presentation.ui.base.view.TabFragment
import com.beldarex.presentation.ui.base.view.TabsPagerAdapter
import com.beldarex.presentation.ui.base.view.gone
import com.beldarex.presentation.ui.base.view.visible
import com.beldarex.presentation.ui.brand.BrandArgs
import com.beldarex.presentation.ui.brand.BrandDirection
import com.beldarex.presentation.ui.brand.BrandInteractionViewModel
import com.beldarex.presentation.ui.brand.BrandRequestCode
import com.beldarex.presentation.ui.brand.brandInteraction
import com.beldarex.presentation.ui.brand.inspector.OpenBrandListener
import com.beldarex.presentation.ui.purchase.PurchaseErrorDialog
import com.beldarex.presentation.ui.purchase.openScreen
import com.beldarex.presentation.ui.purchase.refreshPurchaseInfo
import com.beldarex.presentation.ui.stage.view.BottomInspector
import com.beldarex.presentation.ui.style.StyleInteraction
import com.beldarex.presentation.ui.style.StyleScope
import com.beldarex.presentation.ui.style.StylesConfig
import com.beldarex.presentation.ui.style.viewmodel.StyleSelectResult
import com.beldarex.presentation.ui.style.viewmodel.StyleUiModel
import com.beldarex.presentation.ui.style.viewmodel.StyleViewModel
import com.beldarex.presentation.ui.upsell.PaidFeatureLabelConfigurator
import com.beldarex.presentation.util.viewBinding
import com.beldarex.presentation.util.views.findById
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * Acts as the listener for preview results, brand-open requests and the category screens reached
 * through StyleScope, and forwards each one to the view model.
 */
abstract class StyleFragment : BaseVMFragment(), StyleScope,
    OpenBrandListener, PreviewStyleFragment.PreviewStyleListener {

    /**
     * Read for the vsid, category, selected style, analytics flow type, toolbar button title and
     * picker visibility.
     */
    abstract val config: StylesConfig
    /**
     * Passed unchanged to loadStyles and refreshStyles, so it may be null there too.
     */
    abstract val brand: BrandInfoModel?
    abstract fun onCancel()
    /**
     * Invoked only from the toolbar button, and only when that button is activated and a style is
     * selected.
     */
    abstract fun onFinish(styleSelectResult: StyleSelectResult)
    @get:StringRes
    abstract val toolbarTitle: Int

    /**
     * Kept across view recreation only until onDestroyView clears it, so a rebuilt view gets a
     * fresh, empty adapter that setStyles fills again.
     */
    private var adapter: TabsPagerAdapter? = null
    private var inspectorViewBehavior: BottomSheetBehavior<BottomInspector>? = null
    private var inspectorViewCallback: BottomSheetBehavior.BottomSheetCallback? = null
    /**
     * The first tab selection event after the fragment is created is not logged, and only later
     * ones reach themeSelectAnalytics. The flag is never reset, so it stays false after the view
     * is recreated.
     */
    private var isTabSelectedFirstTime = true

    /**
     * Shared with the host activity through Koin's sharedViewModel, so its state outlives this
     * fragment's view.
     */
    override val viewModel: StyleViewModel by sharedViewModel()
    override val layoutResId: Int = R.layout.fragment_style

    open fun onBrandUpdated(brand: BrandInfoModel) {
        // default impl
    }

    val binding: FragmentStyleBinding by viewBinding(FragmentStyleBinding::bind)

    private val brandInteraction: BrandInteractionViewModel by brandInteraction()
    private val interaction: StyleInteraction by inject()
    val paidFeatureLabelConfigurator: PaidFeatureLabelConfigurator by inject()
    /**
     * Lazy because it needs requireContext(). It is first touched from click listeners or the
     * brandInfo observer, which run only after the fragment is attached.
     */
    private val inspectorViewsCreator: StylesInspectorViewsCreator by lazy {
        StylesInspectorViewsCreator(requireContext(), get(), this, config.analyticsFlowType.value)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Ties the injected interaction to this fragment's lifecycle so it receives lifecycle
        // events before any view exists.
        lifecycle.addObserver(interaction)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        // The tab layout is linked before the adapter is set, so tabs are created once the adapter
        // gets pages.
        binding.styleTabLayout.setupWithViewPager(binding.styleViewPager)
        binding.styleTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {}

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabSelected(tab: TabLayout.Tab) {

                if (isTabSelectedFirstTime)
                    isTabSelectedFirstTime = false
                else
                    viewModel.themeSelectAnalytics(
                        tabName = tab.text.toString(),
                        position = tab.position
                    )
            }
        })
        if (adapter == null) {
            adapter = TabsPagerAdapter(childFragmentManager)
        }
        binding.styleViewPager.adapter = adapter
        setupBottomViews()
        setupErrorView()
        subscribeToViewModel()
        // Runs on every view creation, so returning from a back-stack entry logs another show
        // event.
        viewModel.logShowAnalytics(config.analyticsFlowType.value)
    }

    override fun onDestroyView() {
        with(binding) {
            // Detaching the adapter and removing the sheet callback stops the destroyed view's
            // binding from being held through the pager or the bottom-sheet behavior.
            styleViewPager.adapter = null
        }
        adapter = null
        inspectorViewCallback?.let { inspectorViewBehavior?.removeBottomSheetCallback(it) }
        super.onDestroyView()
    }

    /**
     * Called back from the preview screen. A refresh request reloads all styles, while a plain
     * selection only marks the previewed style as selected.
     */
    override fun onStyleSelected(styleId: Int, refreshStyles: Boolean) {
        if (refreshStyles) {
            viewModel.refreshStyles(config.vsid, brand, config.isDeepLinkIdProvided)
        } else {
            viewModel.selectStyleAfterPreview(styleId)
        }
    }

    override fun loadStyles() {
        viewModel.loadStyles(
            config.selectedStyle,
            config.styleCategory,
            config.vsid,
            brand,
            config.updateStoryboardParams
        )
    }

    override fun setBottomBarVisibility(isVisible: Boolean) {
        viewModel.setBottomBarState(isVisible)
    }

    override fun setToolbarButtonActivated(isActivated: Boolean) {
        viewModel.setActionToolbarButtonState(isActivated)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 2 is the request code the purchase screen is opened with
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            // The purchase is recorded before navigating, so the onBrandClosed observer later sees
            // wasPurchased and refreshes the styles.
            viewModel.purchased()
            onPurchaseReadyToOpenBrand()
        }
    }

    private fun onPurchaseReadyToOpenBrand() {
        refreshPurchaseInfo()
        // Uses the request code the view model stored when navigateToBrand was called, so the
        // brand screen knows which item opened it.
        navigate(BrandDirection(R.id.actionBrandFromStyles, BrandArgs(config.vsid, viewModel.brandRequestCode)))
    }

    private fun setupToolbar() {
        with(binding.toolbar) {
            setTitle(getString(toolbarTitle))
            onBack { onCancel() }
            setButtonText(config.buttonTitle)
            setButtonActivated(false)
            onButtonClicked {
                // The activated state is checked as well as the selection, so a tap while the view
                // model holds the button inactive is ignored.
                if (binding.toolbar.getToolbarBtn().isActivated &&
                    viewModel.selectedStyle.value != null) {
                    onFinish(viewModel.selectResult)
                }
            }
        }
    }

    private fun setupErrorView() {
        binding.errorView.generalErrorRetryButton.setOnClickListener(
            SafeClickListener {
                viewModel.loadStyles(
                    config.selectedStyle,
                    config.styleCategory,
                    config.vsid,
                    brand,
                    config.updateStoryboardParams
                )
            }
        )

        // A value of -1 means no error and hides the container. Any other value is used as a
        // string resource for the error text.
        viewModel.errorMessage.observe(viewLifecycleOwner) { message ->
            if (message != -1) {
                binding.errorView.errorText.setText(message)
                binding.errorView.errorContainerView.visible()
            } else {
                binding.errorView.errorContainerView.gone()
            }
        }
    }

    private fun setupBottomViews(): StylesBottomView {
        setupInspector()
        binding.bottomView.binding.bottomStyleInfoContainer.setOnClickListener {
            with(binding.styleViewPager) {
                // Switches the pager to the selected style's category tab first, so
                // scrollToSelectedStyle acts on the visible list.
                if (currentItem != viewModel.getStyleCategoryIndex())
                    currentItem = viewModel.getStyleCategoryIndex()
            }
            viewModel.scrollToSelectedStyle()
        }

        binding.bottomView.showPickers(config.showPickers)
        binding.bottomView.setImageLoader(get())
        binding.bottomView.binding.apply {

            bottomStyleItemColors.setOnClickListener {
                // If colors or selected colors are not loaded yet, the early return makes the tap
                // do nothing. If no view is built, the inspector also stays closed.
                inspectorViewsCreator.getColorsView(
                    viewModel.colors.value ?: return@setOnClickListener,
                    viewModel.selectedColors.value ?: return@setOnClickListener,
                    viewModel.isBrandColorsSelected(),
                    this@StyleFragment::selectInspectorItem
                )?.let {
                    // The inspector's content is replaced each time, so it shows only the view for
                    // the last item tapped.
                    binding.inspector.setCustomContent(it, R.string.core_colors_clip)
                    showInspector()
                }
            }

            bottomStyleItemFont.setOnClickListener {
                // Follows the same rule as colors: without loaded fonts and a selected font, the
                // tap is ignored.
                inspectorViewsCreator.getFontsView(
                    viewModel.fonts.value ?: return@setOnClickListener,
                    viewModel.selectedFont.value ?: return@setOnClickListener,
                    viewModel.isBrandFontSelected(),
                    this@StyleFragment::selectInspectorItem
                )?.let {
                    binding.inspector.setCustomContent(
                        it,
                        R.string.core_scene_bottom_menu_fonts
                    )
                    showInspector()
                }
            }

        }
        return binding.bottomView
    }

    override fun openBrand(brandRequestCode: BrandRequestCode) {
        viewModel.navigateToBrand(brandRequestCode)
    }

    private fun subscribeToViewModel() {
        with(viewModel) {
            styleCategories.observe(viewLifecycleOwner) { setStyles(it) }
            isLoading.bindVisibility(this@StyleFragment, binding.loadingView)
            // The interaction gets the first say on a style change. Only when it returns false
            // does the fragment activate the toolbar button and show the bottom bar based on
            // whether a style exists. Those setters go through the view model and come back
            // through the two observers below.
            selectedStyle.observe(viewLifecycleOwner) { styleModel ->
                val hasStyle = styleModel != null
                if (hasStyle) {
                    with(binding.bottomView) {
                        styleModel?.thumb?.let { setThumbnail(it) }
                        setTitle(styleModel?.title ?: "")
                        styleModel?.paidFeatureLabel?.let {
                            // The label configuration runs only when the style carries a label, so
                            // a label from an earlier style is not cleared here.
                            paidFeatureLabelConfigurator.configure(binding.labelTitle, it)
                        }
                    }
                }
                with(interaction) {
                    if (!onSelectedStyleChanged(this@StyleFragment, styleModel)) {
                        setToolbarButtonActivated(hasStyle)
                        setBottomBarVisibility(hasStyle)
                    }
                }
            }
            actionButtonToolbarActivated.observe(viewLifecycleOwner) { isActivated ->
                binding.toolbar.setButtonActivated(isActivated)
            }
            bottomBarVisibilityChanged.observe(viewLifecycleOwner) { isVisible ->
                binding.bottomView.changeVisibility(isVisible)
            }
            selectedStylePreview.observe(viewLifecycleOwner) {
                it?.let {
                    PreviewStyleFragment.show(this@StyleFragment, styleUiModel = it)
                }
            }
            // Available means the user can already use brand editing, so navigation happens at
            // once. OpenScreen first shows the purchase screen, and a successful result comes back
            // through onActivityResult.
            purchaseAction.bind { action ->
                when (action) {
                    is PurchaseAction.Available -> {
                        onPurchaseReadyToOpenBrand()
                    }
                    is PurchaseAction.OpenScreen -> {
                        // This request code must match the check in onActivityResult, or a
                        // successful purchase will not open the brand screen.
                        action.openScreen(
                            this@StyleFragment,
                            2,
                            CoreUpsellOrigin.StyleBrand,
                        )
                    }
                    is PurchaseAction.Error -> PurchaseErrorDialog.show(this@StyleFragment, action)
                    else -> Unit
                }
            }
        }
        with(brandInteraction) {
            // The view model is updated before the subclass hook runs, so overrides see the new
            // brand in the view model.
            onBrandUpdatedAction.observe(viewLifecycleOwner) { brand ->
                viewModel.onBrandUpdated(brand)
                onBrandUpdated(brand)
            }
            // Styles are reloaded after the brand screen closes only if a purchase happened on
            // this screen.
            onBrandClosed.observe(viewLifecycleOwner) {
                if (viewModel.wasPurchased) {
                    viewModel.refreshStyles(config.vsid, brand, config.updateStoryboardParams)
                }
            }
        }
    }

    private fun selectInspectorItem() {
        // Reads the choice from the creator's current mode, so only the item type of the open
        // inspector is applied.
        when (inspectorViewsCreator.state) {
            StylesInspectorViewsCreator.State.COLORS -> viewModel.selectColors(
                inspectorViewsCreator.selectedColor
            )
            StylesInspectorViewsCreator.State.FONTS -> viewModel.selectFont(
                inspectorViewsCreator.selectedFont
            )
            else -> Unit
        }
    }

    private fun setupInspector() {
        // The sheet starts hidden, and skipCollapsed makes it move only between hidden and
        // expanded.
        inspectorViewBehavior = BottomSheetBehavior.from(binding.inspector).apply {
            state = BottomSheetBehavior.STATE_HIDDEN
            skipCollapsed = true
            isHideable = true
        }

        inspectorViewCallback = object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    // The overlay follows the sheet's settled state: it is shown when the sheet is
                    // expanded and hidden when it is hidden.
                    BottomSheetBehavior.STATE_HIDDEN -> binding.inspector.hideOverlay()
                    BottomSheetBehavior.STATE_EXPANDED -> binding.inspector.showOverlay()
                }
            }
        }
        inspectorViewCallback?.let { inspectorViewBehavior?.addBottomSheetCallback(it) }

        // Tapping outside the sheet, on the overlay, closes the inspector.
        binding.inspectorOverlay.setOnClickListener { hideInspector() }
        binding.inspector.attachOverlay(binding.inspectorOverlay)


        viewModel.selectedColors.observe(viewLifecycleOwner) {
            with(binding.bottomView) {
                it?.let { setBranding(it) }
            }
        }

        viewModel.selectedFont.observe(viewLifecycleOwner) {
            with(binding.bottomView) {
                it?.let { setFont(it) }
            }
        }

        viewModel.brandInfo.observe(viewLifecycleOwner) {
            // Keeps the creator's brand data current, so the next colors or fonts view uses the
            // latest brand.
            inspectorViewsCreator.brandInfo = it
        }

        binding.inspector.findById<AppCompatTextView>(R.id.inspector_done_button)
            .setOnClickListener {
                // The sheet stays open only when the inspector's interaction returns true. A null
                // interaction or a false result closes it.
                val shouldIntercept =
                    binding.inspector.viewModelInteraction?.handleTextBgOpacityInspectorOpened()
                if (shouldIntercept != true) {
                    hideInspector()
                }
            }
    }

    private fun setStyles(styleCategoriesHashMap: Map<String, List<StyleUiModel>>) {
        // With one category the tabs are hidden and the toolbar gets 2dp of elevation. With two or
        // more the tabs show and the elevation is 0, so the toolbar sits flat against the tab
        // strip.
        val showTabs = styleCategoriesHashMap.size > 1
        binding.styleTabLayout.visible(showTabs)
        binding.toolbar.elevation = (if (showTabs) 0 else 2).dpToPixel().toFloat()

        adapter?.let {
            // Tabs are added only to an empty adapter, so later emissions keep the first set of
            // categories, in the map's iteration order.
            if (it.count == 0) {
                styleCategoriesHashMap.forEach { (sC, _) ->
                    val frag = StyleCategoryFragment.newInstance(
                        sC,
                        config.analyticsFlowType.value,
                        config.vsid
                    )
                    it.addTabs(
                        TabFragment(
                            fragment = frag,
                            title = sC
                        )
                    )
                }
                it.notifyDataSetChanged()
            }
        }

        with(binding.styleViewPager) {
            // Selects the tab of the selected style's category each time the categories arrive,
            // and then the list scrolls to that style.
            setCurrentItem(viewModel.getStyleCategoryIndex())
        }

        viewModel.scrollToSelectedStyle()
    }

    private fun showInspector() {
        inspectorViewBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun hideInspector() {
        inspectorViewBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
    }
}
