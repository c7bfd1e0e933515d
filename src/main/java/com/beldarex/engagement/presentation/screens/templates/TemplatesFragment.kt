/*
 * Shows a searchable, paged two-column grid of templates with a suggestions list and a category
 * bar, and keeps the screen in step with a shared view model. In onViewCreated the adapter is
 * built, the view-model observers are attached, the grid is configured and the adapter stored, and
 * then search and deep links are set up, in that order. Search events go from the search view's
 * delegate into view-model calls, analytics events and show/hide notifications. The grid's scroll
 * position is saved into the view model and restored when data first reaches an empty list, so the
 * view can be rebuilt without losing its place.
 */
package com.beldarex.engagement.presentation.screens.templates

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.beldarex.engagement.analytics.TemplatesAnalyticsLocationProvider
import com.beldarex.engagement.analytics.TemplatesAnalyticsSender
import com.beldarex.engagement.data.paging.Paginator
import com.beldarex.engagement.di.DeepLinkerQualifier
import com.beldarex.engagement.domain.model.templates.Template
import com.beldarex.engagement.domain.model.templates.TemplatesUi
import com.beldarex.engagement.interaction.templates.TemplatesInteractionNotifier
import com.beldarex.engagement.player.LifecycleAwareMultiplePlayersManager
import com.beldarex.engagement.player.MultiplePlayersManager
import com.beldarex.engagement.presentation.decoration.EqualGapItemDecoration
import com.beldarex.engagement.presentation.deeplink.DeepLinkDestination
import com.beldarex.engagement.presentation.deeplink.DeepLinker
import com.beldarex.engagement.presentation.screens.templates.adapter.SuggestionsAdapter
import com.beldarex.engagement.presentation.screens.templates.adapter.TemplatesAdapter
import com.beldarex.engagement.presentation.screens.templates.widget.PagingRenderView
import com.beldarex.engagement.presentation.screens.templates.widget.SearchView
import com.beldarex.engagement.presentation.util.BadgeDisplayStrategy
import com.beldarex.engagement.util.ui.TemplatesImageLoader
import com.beldarex.presentation.ui.base.view.BaseVMFragment
import com.beldarex.templates.R
import kotlin.math.abs
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

/**
 * Subclasses supply the concrete views; pagingView and searchView may be null, but every setup
 * step reaches them through the required accessors, which throw if they are null.
 */
abstract class TemplatesFragment : BaseVMFragment() {

    abstract val pagingView: PagingRenderView?
    internal abstract val searchView: SearchView?
    abstract val suggestionView: RecyclerView
    abstract val titleContainerView: ViewGroup
    /**
     * Read once during construction by the transition field initializer, so an override must
     * return a value that does not depend on subclass state initialized later.
     */
    open val headerContainerId get() = R.id.template_header_container

    override val viewModel: TemplatesViewModel by viewModel()

    private val imageLoader: TemplatesImageLoader by inject()
    private val notifier: TemplatesInteractionNotifier by inject()
    /**
     * The templates-qualified deep linker is created with this fragment's view model as its
     * parameter, so deep links act on the same model the screen observes.
     */
    private val deepLinker: DeepLinker by inject(qualifier = named(DeepLinkerQualifier.TEMPLATES_DEEP_LINKER)) {
        parametersOf(viewModel)
    }

    val analyticsLocationProvider: TemplatesAnalyticsLocationProvider by inject()
    val analyticsSender: TemplatesAnalyticsSender by inject()

    val requiredPagingView get() = pagingView!!
    internal val requiredSearchView get() = searchView!!

    /**
     * Animates only the header container, with all changes running together, whenever
     * beginDelayedTransition is called.
     */
    private val transition = AutoTransition().apply {
        setOrdering(TransitionSet.ORDERING_TOGETHER)
        addTarget(headerContainerId)
    }

    /**
     * Holds only managers that are not lifecycle-aware, so onDestroyView releases only those.
     */
    private var multiplePlayersManager: MultiplePlayersManager? = null

    internal var templatesAdapter: TemplatesAdapter? = null
        private set

    internal lateinit var suggestionsAdapter: SuggestionsAdapter

    /**
     * Registered against the view lifecycle in onViewCreated, so it is removed when the view is
     * destroyed.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(enabled = true) {
        override fun handleOnBackPressed() {
            onBackPressed()
        }
    }

    private val searchDelegate = object : SearchView.Delegate {

        // Reset each time the keyboard opens, so the type-in-search-bar event is sent at most once
        // per keyboard opening, on the first switch to SEARCHING.
        private var hasSendTypeInSearchBarEventForCurrentSession = false

        override fun onFocusChanged(hasFocus: Boolean) {
            this@TemplatesFragment.onSearchViewFocusChanged(hasFocus)
        }

        override fun onKeyboardStateChanged(visible: Boolean) {
            if (visible) {
                hasSendTypeInSearchBarEventForCurrentSession = false
                analyticsSender.sendClickToStartSearch()
                notifier.notifySearchKeyboardOpened()
            } else {
                notifier.notifySearchKeyboardClosed()
            }
        }

        override fun onTextChanged(text: String) {
            viewModel.loadSuggestions(text)
        }

        override fun onSearchPerformed(text: String, useSuggestion: Boolean) {
            viewModel.clearSuggestions()
            viewModel.search(text)
            analyticsSender.sendTemplatesSearchTriggered(text, useSuggestion)
        }

        override fun onSearchStateChanged(newState: SearchView.State) {
            this@TemplatesFragment.onSearchViewStateChanged(newState)

            val unfocused = newState == SearchView.State.UNFOCUSED
            // The title is hidden in every state except UNFOCUSED; the delayed transition below
            // animates the header change.
            titleContainerView.isVisible = unfocused

            beginDelayedTransition()


            // Leaving search resets the query to null, which restores the unfiltered list, and
            // records a cancel.
            if (unfocused)  {
                viewModel.search(query = null)
                analyticsSender.sendClickToCancelSearch()
            }

            if (newState == SearchView.State.SHOWING_RESULTS || newState == SearchView.State.UNFOCUSED) {
                viewModel.clearSuggestions()
            }

            if (newState == SearchView.State.SEARCHING && !hasSendTypeInSearchBarEventForCurrentSession) {
                hasSendTypeInSearchBarEventForCurrentSession = true
                analyticsSender.sendTypeInSearchBar()
            }

            // Notifications fire only when the open/closed state differs from the provider's flag,
            // and onSearchVisibilityChanged updates that flag, so repeated states such as
            // SEARCHING then SHOWING_RESULTS notify only once.
            val isSearchOpened = !unfocused
            val hasLocationChanged = analyticsLocationProvider.let {
                isSearchOpened != it.isSearchOpened
            }
            if (hasLocationChanged) {
                onSearchVisibilityChanged(isSearchOpened)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created in onCreate, which runs before onViewCreated, so the lateinit adapter exists
        // before setupBindings and setupSearch use it.
        suggestionsAdapter = SuggestionsAdapter(onSuggestionSelected = { onSuggestionSelected(it) })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            onBackPressedCallback
        )
        // The adapter is local until bindings and the grid are set up, and only then stored in
        // templatesAdapter.
        val adapter = setupAdapter()
        setupBindings(adapter)
        setupRecyclerView(adapter)
        templatesAdapter = adapter
        setupSearch()
        setupDeepLink()
    }

    open fun onSearchViewFocusChanged(hasFocus: Boolean) {
        beginDelayedTransition()
        suggestionView.changeVisibilityAnimated(hasFocus)
    }

    internal open fun onSearchViewStateChanged(newState: SearchView.State) {
    }

    open fun onSearchVisibilityChanged(visible: Boolean) {
        if (visible) {
            notifier.notifySearchOpened()
        } else {
            notifier.notifySearchClosed()
        }

        analyticsLocationProvider.isSearchOpened = visible
    }

    open fun beginDelayedTransition() {
      TransitionManager.beginDelayedTransition(view as ViewGroup, transition)
    }

    /**
     * Returns early when the view already has the requested visibility; otherwise it switches
     * between VISIBLE and GONE, and the animation comes from the delayed transition begun just
     * before.
     */
    private fun View.changeVisibilityAnimated(visible: Boolean) {
        if ((this.visibility == View.VISIBLE) == visible) {
            return
        }

        this.visibility = if (visible) View.VISIBLE else View.GONE
    }

    open fun processDeeplink(deepLinkDestination: DeepLinkDestination) {
        deepLinker.process(deepLinkDestination)
    }

    /**
     * Passes the fragment arguments to the deep linker and returns its result.
     */
    open fun setupDeepLink(): Boolean {
        return deepLinker.processDeepLinkIfNeeded(arguments)
    }

    /**
     * If search was active - it's gonna be closed
     */
    private fun onBackPressed() {
        // The first back press closes an active search; only when search is UNFOCUSED does back
        // leave the screen.
        if (searchView?.state == SearchView.State.UNFOCUSED) {
            back()
        } else {
            searchView?.close()
        }
    }

    private fun enableAutoPlayIfNeeded(
        adapter: TemplatesAdapter,
        layoutManager: StaggeredGridLayoutManager,
        pagingRecyclerView: RecyclerView
    ) {
        // The manager is resolved with this fragment, the layout manager and the list, so it can
        // follow which items are on screen.
        val manager = get<MultiplePlayersManager> {
            parametersOf(this, layoutManager, pagingRecyclerView)
        }

        // Replaces the callback set in setupRecyclerView's layout-manager block, so both scroll
        // restoring and the players manager hear list changes; it must run after that assignment,
        // or the manager's lambda would be overwritten.
        adapter.onCurrentListChanged = { previousList, currentList ->
            this.onCurrentListChanged(previousList, currentList)
            manager.onCurrentListChanged(previousList, currentList)
        }

        if (manager !is LifecycleAwareMultiplePlayersManager) {
            multiplePlayersManager = manager
        }
    }

    private fun setupRecyclerView(adapter: TemplatesAdapter) {
        val layoutManager = StaggeredGridLayoutManager(
            2, // span count
            StaggeredGridLayoutManager.VERTICAL
        ).apply {
            // The layout manager is made to skip gap handling.
            setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE)
            adapter.onCurrentListChanged = { previousList, currentList ->
                this@TemplatesFragment.onCurrentListChanged(
                    previousList,
                    currentList
                )
            }
        }

        val recyclerView: RecyclerView = requiredPagingView.recyclerView
        recyclerView.run {
            setHasFixedSize(true)
            // TemplatesAdapter.configure is applied to the list's recycled view pool before the
            // grid is populated.
            TemplatesAdapter.configure(recycledViewPool)
            // spanCount must match the layout manager's two columns.
            addItemDecoration(
                EqualGapItemDecoration(
                    spanCount = 2, // span count
                    spacing = resources.getDimensionPixelOffset(R.dimen.default_view_margin)
                )
            )
            this.layoutManager = layoutManager

            enableAutoPlayIfNeeded(adapter, layoutManager, this)

            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Each scroll-state change, including the end of a fling, stores the current
                    // position in the view model.
                    saveScrollPosition()
                }
            })
        }
        requiredPagingView.setup(adapter)

        // When the view is rebuilt while the view model already holds data, that data is drawn at
        // once and the saved scroll position applied, rather than waiting for an observer.
        val state = viewModel.currentState.value
        if (state is Paginator.State.Data<*>) {
            requiredPagingView.render<Template, TemplatesUi>(state, contentMap = { map { template -> template.toUiModel() } })
            restoreScrollPosition()
        }
    }

    private fun setupAdapter() = TemplatesAdapter(
        imageLoader,
        get<BadgeDisplayStrategy>(),
        nextPageCallback = { viewModel.loadNextPage() },
        onItemSelected = { viewModel.selectTemplateBy(it) },
        onRetryClicked = { this.onRetryClicked() },
        onCategorySelected = { onCategorySelected(it) },
    )

    private fun onRetryClicked() {
        viewModel.restart()
    }

    private fun onCategorySelected(index: Int) {
         viewModel.selectCategoryBy(index)
    }

    private fun onCurrentListChanged(
        previousList: List<TemplatesUi>,
        currentList: List<TemplatesUi>
    ) {
        // Only the empty-to-filled change restores scroll, for example [] to 20 items after a
        // restart, so later page appends do not jump the list.
        val adapterDataObtained = previousList.isEmpty() && currentList.isNotEmpty()
        if (adapterDataObtained) {
            restoreScrollPosition()
        }
    }

    private fun restoreScrollPosition() {
        val layoutManager = requiredPagingView.recyclerView.layoutManager
        (layoutManager as? StaggeredGridLayoutManager)?.let {
            // Scrolls to the saved item and then shifts down by the saved offset, e.g. position 12
            // and offset 35 give item 12 pulled 35 px above the top edge.
            layoutManager.scrollToPosition(viewModel.scrollPosition)
            requiredPagingView.recyclerView.scrollBy(0, viewModel.scrollOffset)
        }
    }

    private fun saveScrollPosition() {
        val layoutManager = requiredPagingView.recyclerView.layoutManager

        (layoutManager as? StaggeredGridLayoutManager)?.let { layout ->
            val firstVisibleItemIndex = layout.findFirstVisibleItemPositions(null).firstOrNull()
            // With two spans, findFirstVisibleItemPositions returns one index per column, and the
            // first column's value is kept. abs turns a top of -35 px into an offset of 35, which
            // restoreScrollPosition passes to scrollBy.
            firstVisibleItemIndex?.let {
                viewModel.scrollPosition = layout.findFirstVisibleItemPositions(null).firstOrNull() ?: 0
                viewModel.scrollOffset = abs(layout.findViewByPosition(firstVisibleItemIndex)?.top ?: 0)
            }
        }
    }

    private fun setupBindings(adapter: TemplatesAdapter) {
        viewModel.apply {
            // The view-model observers are attached before launch and loadContentIfNeeded, so the
            // first emissions already have receivers.
            onTemplateSelected.observe(
                viewLifecycleOwner,
                this@TemplatesFragment::onTemplateSelected
            )

            // A change of badge strategy restarts loading so every item is rebuilt with the new
            // badges.
            badgeDisplayStrategyChanged.observe(viewLifecycleOwner) {
                viewModel.restart()
            }
            suggestions.observe(viewLifecycleOwner) {
                suggestionsAdapter.submitList(it)
            }

            currentState.observe(viewLifecycleOwner) { state ->
                sendAnalyticsOnStateChanged(state)
                requiredPagingView.render<Template, TemplatesUi>(state, contentMap = {
                    map { it.toUiModel() }
                })

                // Before a reload shows an empty progress state, the current position is saved so
                // it can be restored when data returns.
                if (state is Paginator.State.EmptyProgress) {
                    saveScrollPosition()
                }
            }

            // Text set from the view model is put into the search view and then runs the same
            // search path as typed input, marked as not from a suggestion.
            onSearchTextChanged.observe(viewLifecycleOwner) {
                requiredSearchView.setQuery(it)
                searchDelegate.onSearchPerformed(it, useSuggestion = false)
            }
            categories.observe(viewLifecycleOwner) {
                adapter.submitCategories(it)
            }
            // Categories can be used only while no search query is active.
            liveSearchQuery.observe(viewLifecycleOwner) { query ->
                adapter.setCategoriesEnabled(query == null)
            }
            onCategoryIndexSelected.observe(viewLifecycleOwner) { adapter.selectCategoryByIndex(it) }

            launch()
            loadContentIfNeeded()
        }
    }

    private fun sendAnalyticsOnStateChanged(state: Paginator.State) {
        // Empty-state analytics are sent only while search results are showing, for an Empty state
        // or a Data state whose error is EmptyPageException.
        if (searchView?.state != SearchView.State.SHOWING_RESULTS) {
            return
        }

        when (state) {
            Paginator.State.Empty,
            is Paginator.State.Data<*> -> {
                if (state is Paginator.State.Data<*> && state.error !is Paginator.EmptyPageException) return

                analyticsSender.sendTemplatesSearchEmptyStateTriggered(requiredSearchView.query)
            }
            else -> Unit
        }
    }

    private fun onSuggestionSelected(text: String) {
        requiredSearchView.setQuery(text)
        // Same as a typed search except that analytics record the suggestion as the source.
        searchDelegate.onSearchPerformed(text, useSuggestion = true)
    }

    private fun setupSearch() {
        requiredSearchView.apply {
            attach(viewLifecycleOwner)
            delegate = searchDelegate
        }

        suggestionView.adapter = suggestionsAdapter
    }

    open fun onTemplateSelected(selected: TemplatesViewModel.SelectedTemplate) {
    }

    override fun onDestroyView() {
        // The adapter callback is cleared and the manager released before the paging view, and all
        // of this happens before super.onDestroyView, while the views still exist.
        templatesAdapter?.onCurrentListChanged = null
        multiplePlayersManager?.release()
        multiplePlayersManager = null
        templatesAdapter = null
        requiredPagingView.release()
        super.onDestroyView()
    }
}
