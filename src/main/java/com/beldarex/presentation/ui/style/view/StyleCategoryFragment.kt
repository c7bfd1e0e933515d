/*
 * Shows one style category as a scrolling list, driven by a view model scoped to the activity so
 * that selection and category data are shared with the host screen. The category key, container
 * type and optional vsid come from the arguments that newInstance sets. onViewCreated wires the
 * list first and then the video preview manager, which reads the list's layout manager. Clicks are
 * sent back to the view model together with the category and container type, and scroll events go
 * to analytics tagged with vsid.
 */
package com.beldarex.presentation.ui.style.view

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.data.ImageLoader
import com.beldarex.presentation.R
import com.beldarex.presentation.databinding.FragmentStyleCategoryBinding
import com.beldarex.presentation.ui.base.view.BaseVMFragment
import com.beldarex.presentation.ui.style.StylePreviewInteraction
import com.beldarex.presentation.ui.style.viewmodel.StyleViewModel
import com.beldarex.presentation.ui.upsell.PaidFeatureLabelConfigurator
import com.beldarex.presentation.util.ScrollDataEventListener
import com.beldarex.presentation.util.ScrollInScreenAnalyticsSender
import com.beldarex.presentation.util.viewBinding
import kotlinx.coroutines.delay
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class StyleCategoryFragment : BaseVMFragment() {

    override val viewModel: StyleViewModel by sharedViewModel()

    override val layoutResId: Int = R.layout.fragment_style_category

    private val binding by viewBinding(FragmentStyleCategoryBinding::bind)

    private val stylesAdapter by lazy {
        StylesAdapter(
            get<ImageLoader>(),
            get<StylePreviewInteraction>(),
            get<PaidFeatureLabelConfigurator>(),
        ) { onStyleClicked(it) }
    }

    private val vsid: String? by lazy { requireArguments().getString(VSID_ARGS) }

    private val scrollInScreenAnalyticsSender by lazy { get<ScrollInScreenAnalyticsSender>() }

    private val scrollEventListener by lazy {
        ScrollDataEventListener { isFullDataLoaded ->
            scrollInScreenAnalyticsSender.sendEvent(this@StyleCategoryFragment, isFullDataLoaded, vsid)
        }
    }

    /**
     * Throws if the arguments lack this key, so the fragment has to be built through newInstance.
     */
    private val categoryName: String
        get() = requireArguments().getString(CATEGORY_ARG)!!

    private val containerType: String
        get() = requireArguments().getString(CONTAINER_TYPE_ARG)!!

    private fun onStyleClicked(position: Int) {
        viewModel.onStyleClicked(position, categoryName, containerType)
    }

    private fun setupUi() {
        binding.recyclerView.adapter = stylesAdapter
        // Fills the list straight away from the current styles, then the observer swaps in this
        // category's entry, or an empty list when the map has no such key.
        stylesAdapter.submitList(viewModel.currentCategoryStyles)
        viewModel.styleCategories.observe(viewLifecycleOwner) {
            stylesAdapter.submitList(it[categoryName].orEmpty())
        }

        // When a position is already selected, the list scrolls there at once and the first value
        // that the observer receives is ignored. For example, with a selection of 5 the list
        // scrolls to 5 and the flag stays false, so the replayed 5 is skipped. A later 8 then
        // scrolls, provided the category matches.
        var shouldScrollToCenter = viewModel.selectedPosition.value == null
        viewModel.selectedPosition.value?.let {
            binding.recyclerView.scrollToPosition(it)
        }

        viewModel.selectedPosition.observe(viewLifecycleOwner) {
            if (shouldScrollToCenter) {
                // Negative positions are ignored, and only the fragment whose category is the view
                // model's current one scrolls, because sibling fragments share this view model.
                if (it >= 0 && viewModel.styleCategory == categoryName) {
                    binding.recyclerView.scrollToPosition(it)
                }
            }
            shouldScrollToCenter = true
        }

        viewModel.selectedStyle.observe(viewLifecycleOwner) {
            // Adds bottom padding of styles_bottom_height while a style is selected and zero
            // otherwise.
            binding.recyclerView.updatePaddingOf(it != null)
        }

        // The flag is set before the listener is attached, so every scroll event reports the data
        // as fully loaded.
        scrollEventListener.isFullDataLoaded = true
        binding.recyclerView.addOnScrollListener(scrollEventListener)
    }

    /**
     * Replaces only the bottom padding and keeps the left, top and right values as they are.
     */
    private fun RecyclerView.updatePaddingOf(hasSelectedStyle: Boolean) {
        setPadding(
            paddingLeft,
            paddingTop,
            paddingRight,
            if (hasSelectedStyle) this@StyleCategoryFragment.resources.getDimensionPixelOffset(R.dimen.styles_bottom_height) else 0
        )
    }

    private fun setupPlayer() {
        // Assumes the layout gives the list a LinearLayoutManager; any other kind throws on this
        // cast.
        val layoutManager = binding.recyclerView.layoutManager as LinearLayoutManager

        val stylesVideoPlayersManager = StylesVideoPlayersManager(
            context,
            get(),
            layoutManager,
        )

        // The manager receives both lifecycle events and scroll callbacks.
        viewLifecycleOwner.lifecycle.addObserver(stylesVideoPlayersManager)
        binding.recyclerView.addOnScrollListener(stylesVideoPlayersManager)
        // Once the view is resumed, waits one second and then reports the current scroll state by
        // hand, so the manager handles the first visible items without needing a user scroll.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            delay(1000)
            stylesVideoPlayersManager.onScrollStateChanged(
                binding.recyclerView ?: return@launchWhenResumed,
                binding.recyclerView.scrollState
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUi()
        setupPlayer()
    }

    companion object {
        fun newInstance(category: String, containerType: String, vsid: String?): StyleCategoryFragment {
            val fragment = StyleCategoryFragment()

            // vsid may be null; vsid reads it back with getString and so may be null too.
            val bundle = bundleOf(
                CATEGORY_ARG to category,
                CONTAINER_TYPE_ARG to containerType,
                VSID_ARGS to vsid
            )
            fragment.arguments = bundle
            return fragment
        }

        private const val CATEGORY_ARG = "CATEGORY_ARG"
        private const val CONTAINER_TYPE_ARG = "CONTAINER_TYPE_ARG"
        private const val VSID_ARGS = "vsid"
    }
}
