/*
 * Supplies the floating layout's views to the VimeoTemplatesFragment base and reacts to search
 * focus by reshaping the screen. The base asks for each view through the get overrides, which look
 * it up by id; the toolbar header doubles as the title container. When search leaves or enters the
 * unfocused state, the header and bottom start-with-media block are hidden or shown. The app bar
 * collapses or expands, its touch scrolling is switched, and the edit field height and hint
 * change. onViewCreated wires click actions, suggestion observation, list scrolling and app-bar
 * offset tracking.
 */
package com.valrebex.create.presentation.main.templates

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.engagement.presentation.screens.templates.widget.PagingRenderView
import com.beldarex.engagement.presentation.screens.templates.widget.SearchView
import com.beldarex.engagement.presentation.screens.templates.widget.TemplatesCategorySuggestionView
import com.beldarex.presentation.ui.base.view.SafeClickListener
import com.beldarex.presentation.ui.base.view.visible
import com.google.android.material.appbar.AppBarLayout
import com.valrebex.create.event.VimeoUpsellOrigin
import com.valrebex.create.presentation.main.view.ScrollSwitchStateAppBarLayoutBehavior
import com.vimeocreate.videoeditor.moviemaker.R
import kotlin.jvm.internal.Ref
import org.koin.android.ext.android.inject
import qr.UpsellNavigator
import sm.NestedSearchHelper
import vj.ObserveUtils
import yo.AppBarOffsetListener
import yo.BottomMediaClickAction
import yo.TemplatesScrollListener
import yo.TemplatesSuggestionObserver
import yo.TopMediaClickAction

class FloatingVimeoTemplatesFragment : VimeoTemplatesFragment() {

    private val upsellProvider: UpsellNavigator by inject()

    override fun getLayoutResId(): Int = R.layout.fragment_floating_templates

    /**
     * view!! throws when the fragment has no view, so this getter and the other view!! lookups
     * must only run between view creation and destruction.
     */
    override fun getToolbarHeaderContainer(): ViewGroup = view!!.findViewById(R.id.template_toolbar_header_container)

    override fun getTitleContainerView(): ViewGroup = getToolbarHeaderContainer()

    /**
     * Unlike the header and suggestion getters, the search and paging getters return null rather
     * than throwing when there is no view.
     */
    override fun getSearchView() = view?.findViewById<SearchView?>(R.id.floating_template_search_view)

    override fun getPagingView() = view?.findViewById<PagingRenderView?>(R.id.floating_template_paging_view)

    override fun getSuggestionView() = view!!.findViewById<RecyclerView>(R.id.floating_template_suggestion_list)

    override fun getCategorySuggestionView(): TemplatesCategorySuggestionView {
        return view!!.findViewById(R.id.floating_categories_suggestion_view)
    }

    override fun getHeaderContainerId() = R.id.template_toolbar_header_container

    override fun beginDelayedTransition() {
        // no animation
    }

    override fun onSearchViewStateChanged(newState: SearchView.State) {
        // Any state other than UNFOCUSED counts as searching.
        val searching = newState != SearchView.State.UNFOCUSED

        visible(getToolbarHeaderContainer(), !searching)

        val bottomStartContainer = view!!.findViewById<View>(R.id.bottom_start_with_media_container)
        visible(bottomStartContainer, !searching)

        val appbar = view!!.findViewById<AppBarLayout>(R.id.templates_appbar)

        if (searching) {
            // While searching, the app bar collapses without animation, so the header hides at
            // once.
            appbar.setExpanded(false, false, true)
            requiredSearchView.setEditFieldHeight(R.dimen.edit_field_focused_ab_template)
            requiredSearchView.setEditFieldHint(R.string.templates_industries_styles)

        } else {
            appbar.setExpanded(true, false, true)
            // Leaving search resets the paging list to its first item, to match the freshly
            // expanded app bar.
            pagingView?.recyclerView?.scrollToPosition(0)
            requiredSearchView.setEditFieldHeight(R.dimen.edit_field_unfocused_ab_template)
            requiredSearchView.setEditFieldHint(R.string.try_e_commerce)
        }

        ((appbar.layoutParams as CoordinatorLayout.LayoutParams).behavior as ScrollSwitchStateAppBarLayoutBehavior).let {
            // Turns off touch-drag scrolling of the app bar while searching and turns it back on
            // afterwards. The cast above throws if the app bar uses any other behavior.
            it.isTouchScrollEnabled = !searching
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Starts with the same hint that onSearchViewStateChanged restores on return to UNFOCUSED.
        requiredSearchView.setEditFieldHint(R.string.try_e_commerce)

        val startWithMediaBottomTextView = view.findViewById<View>(R.id.bottom_start_with_media_textview)
        // Clicks on each start-with-media label go through SafeClickListener to its own action
        // object, which holds this fragment.
        startWithMediaBottomTextView.setOnClickListener(SafeClickListener(
            onSafeClick = BottomMediaClickAction(
                this
            )
        ))

        val startWithMediaTopTextView = view.findViewById<View>(R.id.top_start_with_media_textview)
        startWithMediaTopTextView.setOnClickListener(SafeClickListener(
            onSafeClick = TopMediaClickAction(
                this
            )
        ))

        // Observing with viewLifecycleOwner stops delivery when the view is destroyed, even if the
        // fragment itself lives on.
        ObserveUtils.observeLiveData(
            templatesViewModel.suggestions,
            viewLifecycleOwner,
            TemplatesSuggestionObserver(this)
        )

        requiredPagingView.recyclerView.addOnScrollListener(TemplatesScrollListener(this))

        // Shared with the offset listener, starts at -1
        val defaultBehaviorCallbackProtectionFlag = Ref.IntRef().apply {
            element = -1
        }
        // A new IntRef is made for each view, so the value persists across offset callbacks but
        // starts again at -1 when the view is recreated.
        view.findViewById<AppBarLayout>(R.id.templates_appbar)
            .addOnOffsetChangedListener(AppBarOffsetListener(defaultBehaviorCallbackProtectionFlag, this))
    }

    override fun setupNestedSearch() {
        val binder = view!!.findViewById<View>(R.id.nested_search_view)
        // Passes the nested search view, the paging list and the suggestion list to
        // NestedSearchHelper together.
        NestedSearchHelper.bind(
            binder,
            requiredPagingView.recyclerView,
            suggestionView
        )
    }

    override fun showUpsellPrompt(view: View) {
        // Sets up the icon with id template_upsell_pro_icon for the NavBarHome origin, with false
        // as the last flag.
        upsellProvider.setupUpsellIcon(
            this@FloatingVimeoTemplatesFragment,
            VimeoUpsellOrigin.NavBarHome,
            R.id.template_upsell_pro_icon,
            false
        )
    }
}
