/*
 * Switches one fragment between a home screen and a templates screen using the single
 * isTemplatesMode flag, on top of VimeoTemplatesFragment, whose view lookups are overridden here
 * with this layout's ids. Start-with-media links, the edit-template button, deep links and back
 * presses all change the flag through setTemplatesMode. That method toggles the home layout and
 * back-navigation visibility and re-registers this fragment with the navigation listener. The flag
 * then decides the analytics screen name, how back is handled, which progress indicator is shown,
 * and whether the bottom start-with-media container appears on start. View-model observers push
 * pages into the paging view and creation progress into the indicator for the current mode.
 */
package com.valrebex.create.presentation.main.templates

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.engagement.presentation.deeplink.DeepLinkDestination
import com.beldarex.engagement.presentation.screens.templates.widget.PagingRenderView
import com.beldarex.engagement.presentation.screens.templates.widget.SearchView
import com.beldarex.engagement.presentation.screens.templates.widget.TemplatesCategorySuggestionView
import com.beldarex.presentation.ui.base.makeVisibleOrGone
import com.beldarex.presentation.ui.base.view.SafeClickListener
import com.beldarex.presentation.ui.base.view.visible
import com.valrebex.create.event.VimeoUpsellOrigin
import com.vimeocreate.videoeditor.moviemaker.R
import pu.ServiceLocator
import qr.UpsellNavigator
import sm.HeaderScrollBinder
import vj.ObserveUtils

class ToolbarVimeoTemplatesFragment : VimeoTemplatesFragment() {

    /**
     * Resolved from the ServiceLocator on first use; the synchronized lazy gives concurrent first
     * callers the same instance.
     */
    private val upsellNavigator: UpsellNavigator by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ServiceLocator.of(this).get(UpsellNavigator::class, null, null)
    }
    /**
     * Starts false, so the fragment opens on the home screen; it is not written to any Bundle
     * here.
     */
    private var isTemplatesMode = false

    /**
     * In templates mode, back only returns to the home screen and consumes the press; otherwise
     * the base class handles it.
     */
    override fun back() {
        if (isTemplatesMode) {
            setTemplatesMode(isTemplatesMode = false)
            return
        }
        super.back()
    }

    override fun getAnalyticsScreenName(): String = if (isTemplatesMode) "templates" else "create_homepage"
    override fun getCategorySuggestionView() = requireView().findViewById<TemplatesCategorySuggestionView>(R.id.toolbar_template_categories_suggestion_view)
    override fun getHeaderContainerId() = R.id.template_toolbar_header_container
    override fun getHeaderView() = requireView().findViewById<ViewGroup>(R.id.header_view)
    override fun getLayoutResId() = R.layout.fragment_toolbar_templates
    /**
     * Unlike the other lookups, this uses view?, so it returns null instead of throwing, and the
     * pages observer then skips the update.
     */
    override fun getPagingView() = view?.findViewById<PagingRenderView>(R.id.toolbar_template_paging_view)
    override fun getSearchView() = requireView().findViewById<SearchView>(R.id.toolbar_template_search_view)
    override fun getSuggestionView() = requireView().findViewById<RecyclerView>(R.id.toolbar_template_suggestion_list)
    override fun getTitleContainerView() = requireView().findViewById<ViewGroup>(R.id.template_toolbar_header_container)

    /**
     * Every state except UNFOCUSED counts as focused: focusing hides the bottom container and
     * switches to the industries hint and focused height, and unfocusing restores the e-commerce
     * hint and unfocused height.
     */
    override fun onSearchViewStateChanged(newState: SearchView.State) {
        val searchViewFocused = newState != SearchView.State.UNFOCUSED
        requireView().findViewById<View>(R.id.bottom_start_with_media_container).visible(!searchViewFocused)
        if (searchViewFocused) {
            getSearchView().setEditFieldHint(R.string.templates_industries_styles)
            getSearchView().setEditFieldHeight(R.dimen.edit_field_focused_ab_template)
        } else {
            getSearchView().setEditFieldHint(R.string.try_e_commerce)
            getSearchView().setEditFieldHeight(R.dimen.edit_field_unfocused_ab_template)
        }
    }

    /**
     * Re-applies visibility on each start; the bottom container shows only when in templates mode
     * and the search field is UNFOCUSED.
     */
    override fun onStart() {
        super.onStart()
        requireView().findViewById<View>(R.id.home_screen_layout).visible(!isTemplatesMode)
        requireView().findViewById<View>(R.id.bottom_start_with_media_container).visible(
            isTemplatesMode && getSearchView().getState() == SearchView.State.UNFOCUSED
        )
    }

    /**
     * Hides the current mode's progress so it is not still showing when the fragment starts again.
     */
    override fun onStop() {
        super.onStop()
        setCreationProgressVisible(false)
    }

    /**
     * Picks views by the current mode: templates mode shows or removes an overlay and a progress
     * view, while home mode shows its customize progress and hides the start-with-media text while
     * it runs.
     */
    fun setCreationProgressVisible(isVisible: Boolean) {
        if (isTemplatesMode) {
            requireView().findViewById<View>(R.id.toolbar_template_transparent_view).makeVisibleOrGone(isVisible)
            requireView().findViewById<View>(R.id.toolbar_template_creation_progress).makeVisibleOrGone(isVisible)
        } else {
            requireView().findViewById<View>(R.id.home_screen_customize_progress).visible(isVisible)
            requireView().findViewById<View>(R.id.home_screen_start_with_media_text).visible(!isVisible)
        }
    }

    /**
     * Removes this fragment as a navigation listener and adds it back around the change; the home
     * layout is toggled before the flag is stored.
     */
    fun setTemplatesMode(isTemplatesMode: Boolean) {
        getNavigationListener().removeListener(this)
        requireView().findViewById<View>(R.id.home_screen_layout).visible(!isTemplatesMode)
        this.isTemplatesMode = isTemplatesMode
        analyticsLocationProvider.setBackNavigationVisible(isTemplatesMode)
        getNavigationListener().addListener(this)
    }

    /**
     * The mode is set before the base class processes the destination, so that processing runs in
     * templates mode.
     */
    override fun processDeeplink(deepLinkDestination: DeepLinkDestination) {
        setTemplatesMode(isTemplatesMode = true)
        super.processDeeplink(deepLinkDestination)
    }

    /**
     * Enters templates mode only when the base reports true, and returns that result unchanged.
     */
    override fun setupDeepLink(): Boolean {
        return super.setupDeepLink().also {
            if (it) setTemplatesMode(isTemplatesMode = true)
        }
    }

    /**
     * The view argument is not used; binding goes through the navigator with this fragment, the
     * NavBarHome origin and the icon id.
     */
    override fun setupUpsellIcon(view: View) {
        upsellNavigator.bindUpsellIcon(
            presenterFragment = this@ToolbarVimeoTemplatesFragment,
            upsellOrigin = VimeoUpsellOrigin.NavBarHome,
            templateId = R.id.template_upsell_pro_icon
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Left-aligns the title, vertically centred, and pads its start edge by the toolbar
        // padding dimension.
        val paddingLeft = resources.getDimensionPixelOffset(R.dimen.toolbar_template_toolbar_left_padding)
        requireView().findViewById<TextView>(R.id.title_edit_template).gravity = Gravity.START or Gravity.CENTER_VERTICAL
        requireView().findViewById<TextView>(R.id.title_edit_template).setPadding(paddingLeft, 0, 0, 0)
        HeaderScrollBinder.bind(getHeaderView(), getRequiredPagingView().recyclerView, getSuggestionView())

        getSearchView().setEditFieldHint(R.string.try_e_commerce)

        ObserveUtils.observe(viewModel.pages, viewLifecycleOwner) {
            getPagingView()?.update(it)
        }

        // Hidden at creation; onStart and the search-state callback decide later whether it shows.
        requireView().findViewById<View>(R.id.bottom_start_with_media_container).visible(false)

        requireView().findViewById<View>(R.id.home_screen_start_with_media_text)
            .setOnClickListener(SafeClickListener {
                setTemplatesMode(isTemplatesMode = true)
            })
        requireView().findViewById<View>(R.id.bottom_start_with_media_textview)
            .setOnClickListener(SafeClickListener {
                setTemplatesMode(isTemplatesMode = true)
            })
        // Uses SafeClickListener with 1500, unlike the default constructor on the mode-switch
        // links above.
        requireView().findViewById<View>(R.id.home_screen_start_with_media_button)
            .setOnClickListener(SafeClickListener(1500) {
                setupStartWithMediaUi()
            })
        // Made visible here; tapping it leaves templates mode, as back does.
        requireView().findViewById<ImageView>(R.id.template_upsell_back_icon).apply {
            visible(true)
            setOnClickListener(SafeClickListener {
                setTemplatesMode(isTemplatesMode = false)
            })
        }

        // Each progress value goes to setCreationProgressVisible, which chooses the indicator by
        // the mode at that moment.
        ObserveUtils.observe(viewModel.progress, viewLifecycleOwner) {
            setCreationProgressVisible(it)
        }

        requireView().findViewById<View>(R.id.home_screen_edit_template_button)
            .setOnClickListener(SafeClickListener(1500) {
                setTemplatesMode(isTemplatesMode = true)
            })
    }
}
