/*
 * Shows the templates screen: a toolbar header, a search box, a suggestion list, a paged template
 * list and a bottom bar, on top of what TemplatesFragment already does. onCreateView inflates the
 * layout and builds TemplatesBinding by hand, failing at once with the resource name of the first
 * required view it cannot find. The binding then lives until onDestroyView, and every getter and
 * callback that reads binding!! depends on that window. onViewCreated wires click handlers, the
 * upsell icon, toolbar elevation that follows scrolling, any pending deep link and the scroll
 * listener's full-data flag. Choosing a template opens the preview through the grandparent
 * fragment, and each refresh call takes one step back toward the screen's starting state before
 * finally calling back().
 */
package com.valrebex.create.presentation.main.templates

import app.templates2.TemplatesCloseLambda
import app.templates2.TemplatesFlagLambda
import app.analytics.AnalyticsScreen
import app.analytics.AnalyticsSource
import android.animation.AnimatorInflater
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBindings
import androidx.recyclerview.widget.RecyclerView
import app.ui.callbacks.Refreshable
import com.beldarex.engagement.data.paging.Paginator
import com.beldarex.engagement.presentation.screens.preview.TemplatesPreviewArgs
import com.beldarex.engagement.presentation.screens.templates.TemplatesFragment
import com.beldarex.engagement.presentation.screens.templates.TemplatesViewModel
import com.beldarex.engagement.presentation.screens.templates.widget.PagingRenderView
import com.beldarex.engagement.presentation.screens.templates.widget.SearchView
import com.beldarex.presentation.extensions.navigate
import com.beldarex.presentation.ui.base.view.SafeClickListener
import com.beldarex.presentation.ui.base.view.visible
import com.beldarex.presentation.util.ScrollDataEventListener
import com.valrebex.create.event.AnalyticsOrigin
import com.valrebex.create.event.Flow
import com.valrebex.create.event.VimeoUpsellOrigin
import com.vimeocreate.videoeditor.moviemaker.R
import databinding.LayoutBottomStartWithMediaBinding
import databinding.LayoutTemplateToolbarBinding
import databinding.TemplatesBinding
import deeplink2.DeepLinkProvider
import extensions.ScrollUtils
import account.HomeViewModel
import logging.AppLogger
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import upsell.ToolbarLayoutListener
import upsell.ToolbarScrollListener
import upsell.UpsellManager

class VimeoTemplatesFragment : TemplatesFragment(), Refreshable, AnalyticsSource {

    /**
     * Names the same layout that onCreateView inflates directly, so the two must point at the same
     * resource.
     */
    @LayoutRes
    override val layoutResId = R.layout.fragment_toolbar_templates

    /**
     * Set only at the end of a successful onCreateView and cleared in onDestroyView, so it is
     * non-null exactly while the fragment's view exists; each binding!! below throws
     * NullPointerException outside that window.
     */
    internal var binding: TemplatesBinding? = null

    /**
     * Obtained through Koin's sharedViewModel, so the instance is scoped to the host activity and
     * shared with other fragments there instead of being owned by this fragment.
     */
    internal val homeViewModel: HomeViewModel by sharedViewModel()
    private val upsellManager: UpsellManager by inject()
    private val deepLinkProvider: DeepLinkProvider by inject()
    private val eventTracker: AnalyticsScreen by inject()
    /**
     * Created on first use and kept for the fragment's whole life, not the view's; onViewCreated
     * attaches it to the template list and keeps its isFullDataLoaded flag in line with the
     * paginator state.
     */
    private val scrollDataListener by lazy { ScrollDataEventListener(TemplatesScrollCallback(this)) }

    /*
     * Location name, depending on whether the user has opened the search box.
     */
    override val flowName: String
        get() = if (analyticsLocationProvider.isSearchOpened) "templates_search" else "templates"

    /*
     * Navigates back; finishes the activity when there is nothing left to go back to.
     */
    override fun back() {
        // popBackStack returns false when the navigation back stack has no entry to pop, and that
        // is the only case that finishes the host activity.
        if (!NavHostFragment.findNavController(this).popBackStack()) {
            requireActivity().finish()
        }
    }

    /**
     * No flow is reported from this screen, and origin below stays null as well.
     */
    override val flow: Flow? = null

    override val headerContainerId get() = R.id.template_toolbar_header_container

    override val origin: AnalyticsOrigin? = null

    /**
     * These getters dereference binding with !!, so reading them before onCreateView or after
     * onDestroyView throws instead of returning null.
     */
    override val pagingView get() = binding!!.toolbarTemplatePagingView

    override val searchView get() = binding!!.toolbarTemplateSearchView

    override val suggestionView get() = binding!!.toolbarTemplateSuggestionList

    override val titleContainerView get() = binding!!.layoutTemplateToolbar.templateToolbarHeaderContainer

    /*
     * Inflates the layout for the view and binds its child views.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The attach flag is false because the fragment manager adds the returned root to the
        // container itself.
        val v = inflater.inflate(R.layout.fragment_toolbar_templates, container, false)
        // Each required view is looked up in turn, outer layouts first, and any null result ends
        // in a NullPointerException naming that view's resource id; the throws further down appear
        // in the reverse order of these lookups.
        val headerView = ViewBindings.findChildViewById<View>(v, R.id.header_view) as LinearLayout?
        if (headerView != null) {
            val layoutBottomStartWithMedia =
                ViewBindings.findChildViewById<View>(v, R.id.layout_bottom_start_with_media)
            if (layoutBottomStartWithMedia != null) {
                // The included layout is passed as both the root and the container of its binding,
                // so its root must be a FrameLayout or this cast throws ClassCastException.
                val layoutBottomStartWithMediaFrameLayout =
                    layoutBottomStartWithMedia as FrameLayout
                val bottomStartWithMediaTextview =
                    ViewBindings.findChildViewById<View>(layoutBottomStartWithMedia, R.id.bottom_start_with_media_textview) as TextView?
                if (bottomStartWithMediaTextview != null) {
                    val bottomStartWithMediaBinding: LayoutBottomStartWithMediaBinding =
                        LayoutBottomStartWithMediaBinding(
                            layoutBottomStartWithMediaFrameLayout, layoutBottomStartWithMediaFrameLayout,
                            bottomStartWithMediaTextview
                        )
                    val layoutTemplateToolbar = ViewBindings.findChildViewById<View>(v, R.id.layout_template_toolbar)
                    if (layoutTemplateToolbar != null) {
                        // The toolbar include is cast the same way and must also have a
                        // FrameLayout root.
                        val layoutTemplateToolbarFrameLayout =
                            layoutTemplateToolbar as FrameLayout
                        val templateUpsellBackIcon =
                            ViewBindings.findChildViewById<View>(layoutTemplateToolbar, R.id.template_upsell_back_icon) as ImageView?
                        if (templateUpsellBackIcon != null) {
                            val templateUpsellProIcon =
                                ViewBindings.findChildViewById<View>(layoutTemplateToolbar, R.id.template_upsell_pro_icon) as ImageView?
                            if (templateUpsellProIcon != null) {
                                val titleEditTemplate =
                                    ViewBindings.findChildViewById<View>(layoutTemplateToolbar, R.id.title_edit_template) as TextView?
                                if (titleEditTemplate != null) {
                                    val templateToolbarBinding: LayoutTemplateToolbarBinding =
                                        LayoutTemplateToolbarBinding(
                                            layoutTemplateToolbarFrameLayout,
                                            layoutTemplateToolbarFrameLayout, templateUpsellBackIcon
                                        )
                                    val toolbarTemplatePagingView =
                                        ViewBindings.findChildViewById<View>(v, R.id.toolbar_template_paging_view) as PagingRenderView?
                                    if (toolbarTemplatePagingView != null) {
                                        val toolbarTemplateSearchView =
                                            ViewBindings.findChildViewById<View>(v, R.id.toolbar_template_search_view) as SearchView?
                                        if (toolbarTemplateSearchView != null) {
                                            val toolbarTemplateSuggestionList =
                                                ViewBindings.findChildViewById<View>(v, R.id.toolbar_template_suggestion_list) as RecyclerView?
                                            if (toolbarTemplateSuggestionList != null) {
                                                // The root is cast to RelativeLayout, so the
                                                // layout's top element must be one; binding is
                                                // assigned only here, after every lookup has
                                                // succeeded, and is never left partly built.
                                                binding = TemplatesBinding(
                                                    v as RelativeLayout,
                                                    headerView,
                                                    bottomStartWithMediaBinding,
                                                    templateToolbarBinding,
                                                    toolbarTemplatePagingView,
                                                    toolbarTemplateSearchView,
                                                    toolbarTemplateSuggestionList
                                                )
                                                return binding!!.root
                                            }
                                            throw NullPointerException(
                                                "Missing required view with ID: ".plus(
                                                    v.resources.getResourceName(
                                                        R.id.toolbar_template_suggestion_list
                                                    )
                                                )
                                            )
                                        }
                                        throw NullPointerException(
                                            "Missing required view with ID: ".plus(
                                                v.resources.getResourceName(
                                                    R.id.toolbar_template_search_view
                                                )
                                            )
                                        )
                                    }
                                    throw NullPointerException(
                                        "Missing required view with ID: ".plus(
                                            v.resources.getResourceName(
                                                R.id.toolbar_template_paging_view
                                            )
                                        )
                                    )
                                }
                                throw NullPointerException(
                                    "Missing required view with ID: ".plus(
                                        layoutTemplateToolbar.resources.getResourceName(
                                            R.id.title_edit_template
                                        )
                                    )
                                )
                            }
                            throw NullPointerException(
                                "Missing required view with ID: ".plus(
                                    layoutTemplateToolbar.resources.getResourceName(
                                        R.id.template_upsell_pro_icon
                                    )
                                )
                            )
                        }
                        throw NullPointerException(
                            "Missing required view with ID: ".plus(
                                layoutTemplateToolbar.resources.getResourceName(
                                    R.id.template_upsell_back_icon
                                )
                            )
                        )
                    }
                    throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            v.resources.getResourceName(
                                R.id.layout_template_toolbar
                            )
                        )
                    )
                }
                throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        layoutBottomStartWithMedia.resources.getResourceName(R.id.bottom_start_with_media_textview)
                    )
                )
            }
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    v.resources.getResourceName(R.id.layout_bottom_start_with_media)
                )
            )
        }
        // Reached when header_view itself is missing, which is the first check made above.
        throw NullPointerException(
            "Missing required view with ID: ".plus(
                v.resources.getResourceName(R.id.header_view)
            )
        )
    }

    /*
     * Clears the binding.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the destroyed views be collected while the fragment instance
        // itself may live on, for example on the back stack; any later binding!! access throws.
        binding = null
    }

    /*
     * Updates the bottom bar visibility and the search view's hint and height for its state.
     */
    override fun onSearchViewStateChanged(newState: SearchView.State) {
        // Any state other than UNFOCUSED counts as edit mode. It hides the start-with-media bar
        // and switches the hint and field height to the focused values, and going back to
        // UNFOCUSED restores both.
        val editModeEnabled = newState != SearchView.State.UNFOCUSED
        binding!!.layoutBottomStartWithMedia.bottomStartWithMediaContainer.visible(!editModeEnabled)

        if (editModeEnabled) {
            requiredSearchView.setEditFieldHint(R.string.templates_industries_styles)
            requiredSearchView.setEditFieldHeight(R.dimen.edit_field_focused_ab_template)
        } else {
            requiredSearchView.setEditFieldHint(R.string.try_e_commerce)
            requiredSearchView.setEditFieldHeight(R.dimen.edit_field_unfocused_ab_template)
        }
    }

    /*
     * Detaches the event tracker while the search visibility changes.
     */
    override fun onSearchVisibilityChanged(nowVisible: Boolean) {
        // The tracker is detached for the whole base call and attached again afterwards, so
        // reattaching happens with the screen's state after the change; flowName, for one, reports
        // a different name depending on whether search is open.
        eventTracker.detach(this)
        super.onSearchVisibilityChanged(nowVisible)
        eventTracker.attach(this)
    }

    /*
     * Opens the preview of the selected template.
     */
    override fun onTemplateSelected(selected: TemplatesViewModel.SelectedTemplate) {
        super.onTemplateSelected(selected)
        // A user pick passes only the template id. A deep-link pick also passes the template
        // itself in a one-element array and marks the preview as opened from a deep link.
        val direction = when (selected) {
            is TemplatesViewModel.SelectedTemplate.ByUser -> {
                TemplatesPreviewArgs(selected.template.vitid)
            }
            is TemplatesViewModel.SelectedTemplate.FromDeepLink -> {
                TemplatesPreviewArgs(
                    selected.template.vitid,
                    templates = arrayOf(selected.template),
                    isFromDeepLink = true
                )
            }
        }.toNavDirections(R.id.action_nav_to_templates_preview)
        // Navigation runs on the grandparent fragment. If either parent is missing, the safe calls
        // skip navigation without any error, though the base onTemplateSelected has already run.
        parentFragment?.parentFragment?.navigate(direction)
    }

    /*
     * Sets click listeners, the toolbar elevation and scroll tracking, and handles a pending deep link.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The hint starts out as the unfocused one, the same value onSearchViewStateChanged sets
        // for the UNFOCUSED state.
        requiredSearchView.setEditFieldHint(R.string.try_e_commerce)

        // binding was assigned by onCreateView before this callback, so the !! holds on the normal
        // lifecycle path.
        binding!!.run {
            // Both click handlers are wrapped in SafeClickListener, each given a lambda object
            // built with this fragment as its onSafeClick.
            layoutBottomStartWithMedia.bottomStartWithMediaTextview.setOnClickListener(
                SafeClickListener(onSafeClick = TemplatesFlagLambda(this@VimeoTemplatesFragment))
            )
            layoutTemplateToolbar.templateUpsellBackIcon.setOnClickListener(
                SafeClickListener(onSafeClick = TemplatesCloseLambda(this@VimeoTemplatesFragment))
            )
            // The upsell manager receives the fragment, the NavBarHome origin and the pro icon's
            // id rather than the icon view itself.
            upsellManager.bindUpsellIcon(
                this@VimeoTemplatesFragment,
                VimeoUpsellOrigin.NavBarHome,
                R.id.template_upsell_pro_icon
            )
            headerView.setBackgroundColor(Color.WHITE)

            // The template list and the suggestion list both drive the header's elevation.
            val viewsToListen = arrayOf(
                requiredPagingView.recyclerView, suggestionView
            )
            with(headerView) {
                // The animator loaded from toolbar_elevation becomes the header's state list
                // animator, replacing any it had, so its elevation animates as its view state
                // changes.
                stateListAnimator = AnimatorInflater.loadStateListAnimator(
                    context, R.animator.toolbar_elevation
                )
            }

            // Each view gets a scroll listener and a global layout listener, both given the header
            // and that view, so the header reacts to scrolling and also to layout changes that
            // happen without a scroll; setOnScrollChangeListener replaces any earlier listener of
            // that kind on the view.
            viewsToListen.forEach { view ->
                view.setOnScrollChangeListener(
                    ToolbarScrollListener(
                        headerView,
                        view
                    )
                )

                view.viewTreeObserver.addOnGlobalLayoutListener(ToolbarLayoutListener(headerView, view))
            }
        }

        // A pending deep-link destination, if the provider has one, is handled only after the
        // views and listeners are in place.
        deepLinkProvider.getDeepLinkDestination()?.let { processDeeplink(it) }

        // Observing with viewLifecycleOwner ties the observer to the view, so it stops when the
        // view is destroyed; the flag is true only while the paginator state is FullData.
        viewModel.currentState.observe(viewLifecycleOwner) { state ->
            scrollDataListener.isFullDataLoaded = state is Paginator.State.FullData<*>
        }

        // addOnScrollListener adds rather than replaces, and the same lazy listener instance is
        // reused each time the view is recreated.
        requiredPagingView.recyclerView.addOnScrollListener(scrollDataListener)
    }

    /*
     * Scrolls back to the top of the list, closes the search or returns to the first category,
     * otherwise navigates back.
     */
    override fun refresh() {
        // Returns without doing anything when there is no paging view.
        val recyclerView = pagingView?.recyclerView ?: return
        var view = false

        // This is the adapter position of the first child currently laid out, which is the topmost
        // visible item.
        val firstVisible = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0))

        // Each call performs only one step. With item 12 at the top, the first call just scrolls
        // up, and a later call made at position 0 moves on to the search, category or back step.
        if (firstVisible != 0) {
            ScrollUtils.scrollToTop(recyclerView, firstVisible)
            return
        }

        with(viewModel) {
            // A non-blank query means a search is active, so closing the search view is the step
            // taken.
            if (!searchQuery.isNullOrBlank()) {
                requiredSearchView.close()
            } else if (selectedCategoryIndex != DEFAULT_INDEX) {
                // Resets the selection to the first category; DEFAULT_INDEX then also serves as
                // the position that is redrawn and scrolled to in the category strip.
                selectCategoryBy(DEFAULT_INDEX)
                // apply returns the adapter itself, so view becomes true only when both
                // templatesAdapter and its categoriesAdapter exist; a null anywhere in the chain
                // yields null and the comparison gives false.
                view = templatesAdapter?.categoriesAdapter?.apply {
                    notifyItemChanged(DEFAULT_INDEX)
                    scrollToPositionIfNeeded(DEFAULT_INDEX)
                } != null

                // The category is still reset in the view model; only the on-screen update is
                // skipped, and that is logged.
                if (!view) {
                    AppLogger.e("stepToInitialState: templates adapter is null")
                }
            } else {
                // The list is at the top, there is no query and the first category is selected, so
                // the only step left is to leave the screen.
                back()
            }
        }
    }

    companion object {
        /**
         * Index of the first category, the state that refresh returns to.
         */
        internal const val DEFAULT_INDEX = 0
    }
}
