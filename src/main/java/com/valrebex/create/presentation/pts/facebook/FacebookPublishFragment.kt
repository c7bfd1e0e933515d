/*
 * Shows and edits the Facebook publish settings: title, description, category, page and
 * distribution options. The view model's publishLiveData drives the labels. Each settings row
 * opens a checked-list dialog tagged with a request code. The dialog's choices come back through
 * onItemSelectedFromFragment, which turns them into domain objects and passes them to the view
 * model. Text edits are sent to the view model as they happen.
 */
package com.valrebex.create.presentation.pts.facebook

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.navigation.fragment.navArgs
import com.beldarex.presentation.ui.base.view.SafeClickListener
import com.beldarex.presentation.ui.base.view.textWatcher
import com.google.android.material.textfield.TextInputEditText
import com.valrebex.create.presentation.pts.base.fragment.BasePublishFragment
import com.valrebex.create.presentation.pts.base.fragment.CheckedListFragment
import com.valrebex.create.presentation.pts.base.fragment.CheckedListFragmentListener
import com.valrebex.create.presentation.pts.data.CheckedListAdapterItem
import com.valrebex.create.presentation.pts.view.NoticeView
import com.valrebex.domain.model.ConnectedAppCategory
import com.valrebex.domain.model.ConnectedAppPage
import com.valrebex.domain.model.publish.FacebookDistribution
import com.valrebex.domain.model.publish.FacebookPublishData
import com.vimeocreate.videoeditor.moviemaker.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.facebook.FacebookConnector

class FacebookPublishFragment
    : BasePublishFragment<FacebookPublishData>(), CheckedListFragmentListener {

    // Request codes tell onItemSelectedFromFragment which dialog returned a result, so the three
    // values must stay distinct.
    companion object {
        private const val REQUEST_CODE_FB_CATEGORIES = 1
        private const val REQUEST_CODE_FB_PAGES = 2
        private const val REQUEST_CODE_FB_DISTRIBUTIONS = 3
    }

    // The publish destination and video come from the navigation arguments and are passed to the
    // view model when Koin creates it.
    override val viewModel by viewModel<FacebookPublishViewModel> {
        parametersOf(
            navArgs<FacebookPublishFragmentArgs>().value.ptsDestination,
            navArgs<FacebookPublishFragmentArgs>().value.video
        )
    }

    // Koin resolves the connector the first time it is read.
    override val signInClient: FacebookConnector by inject()

    override val childLayoutResId: Int = R.layout.fragment_fb_publish

    override val fragmentTitle: Int = R.string.fragment_fb_publish_title

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val selectedCategoryTextView: TextView = view.findViewById(R.id.selected_category_text_view)
        val selectedPagesTextView: TextView = view.findViewById(R.id.selected_page_text_view)
        val selectedDistributionTextView: TextView = view.findViewById(R.id.selected_distribution_text_view)
        val categoryLayout: LinearLayout = view.findViewById(R.id.fb_category_layout)
        val pageLayout: LinearLayout = view.findViewById(R.id.fb_pages_layout)
        val distributionLayout: LinearLayout = view.findViewById(R.id.fb_distribution_layout)
        val titleEditText: TextInputEditText = view.findViewById(R.id.fb_title_text)
        val descriptionEditText: TextInputEditText = view.findViewById(R.id.fb_description_text)

        // A null category or page clears its label.
        viewModel.publishLiveData.observe(viewLifecycleOwner) { data ->
            selectedCategoryTextView.text = data.category?.name
            selectedPagesTextView.text = data.page?.name
            // The distribution label depends only on whether the list is empty: an empty list
            // gives the "everywhere" text, and a list such as [IS_SECRET_VIDEO] gives the "custom"
            // text.
            selectedDistributionTextView.setText(buildDistributionName(data.distributions.isEmpty()))
        }

        categoryLayout.setOnClickListener(SafeClickListener { showCategoryFragment() })
        pageLayout.setOnClickListener(SafeClickListener { showPageFragment() })
        distributionLayout.setOnClickListener(SafeClickListener { showDistributionFragment() })

        // The watchers are attached before the stored text is restored below, so later edits are
        // forwarded to the view model.
        titleEditText.textWatcher { afterChanged = { viewModel.onTitleChanged(toString()) } }
        descriptionEditText.textWatcher { afterChanged = { viewModel.onDescriptionChanged(toString()) } }

        titleEditText.setText(viewModel.getTitle())
        descriptionEditText.setText(viewModel.getDescription())
    }

    // The url argument is not used; a link tap hides the notice and asks the view model to
    // reconnect.
    override fun webLinkOnClickListener(url: String) {
        val noticeView: NoticeView = requireView().findViewById(R.id.notice_view)
        noticeView.close()
        viewModel.reconnect()
    }

    override fun onItemSelectedFromFragment(selectedItems: List<CheckedListAdapterItem>, requestCode: Int) {

        // Categories and pages take only the first selected item, and an empty selection sends
        // null, which clears the current choice.
        val firstItem: CheckedListAdapterItem? = selectedItems.firstOrNull()
        when (requestCode) {
            REQUEST_CODE_FB_CATEGORIES -> {
                viewModel.onCategorySelected(firstItem?.let { ConnectedAppCategory(it.id, it.name) })
            }
            REQUEST_CODE_FB_PAGES -> {
                viewModel.onPageSelected(firstItem?.let { ConnectedAppPage(it.id, it.name) })
            }
            // Each item id is expected to be a FacebookDistribution constant name, as set by
            // distributionToCheckedAdapterItems, so valueOf can map it back. Every selected item
            // is kept.
            REQUEST_CODE_FB_DISTRIBUTIONS -> {
                viewModel.onDistributionSelected(
                    selectedItems.map { distribution -> FacebookDistribution.valueOf(distribution.id!!) }
                )
            }
        }
    }

    // The argument is true when no distribution options are selected.
    private fun buildDistributionName(isAllPlacesAllowed: Boolean): Int {
        return when {
            isAllPlacesAllowed -> R.string.fragment_fb_publish_distribution_everywhere
            else -> R.string.fragment_fb_publish_distribution_custom
        }
    }

    // Builds one item per enum constant, in declaration order, marking it selected when it appears
    // in the list; a null list leaves every item unselected. The `when` covers every constant, so
    // adding a constant needs a new branch here.
    private fun distributionToCheckedAdapterItems(distributions: List<FacebookDistribution>?): List<CheckedListAdapterItem> =
        enumValues<FacebookDistribution>().map { distribution ->
            val titleId: Int = when (distribution) {
                FacebookDistribution.ALLOW_EMBEDDING -> R.string.fb_distribution_prohibit_embedding
                FacebookDistribution.SHOULD_APPEAR_ON_NEWS_FEED -> R.string.fb_distribution_exclude_from_news_feed
                FacebookDistribution.IS_SECRET_VIDEO -> R.string.fb_distribution_add_as_secret_video
                FacebookDistribution.BLOCK_SOCIAL_ACTIONS -> R.string.fb_distribution_block_social_interactions
            }
            CheckedListAdapterItem(
                id = distribution.name,
                name = getString(titleId),
                selected = distributions?.contains(distribution) == true
            )
        }.toList()

    // Marks as selected the category whose id equals the view model's selected category id, so at
    // most one item is checked unless ids repeat.
    private fun showCategoryFragment() {
        val title = getString(R.string.fragment_fb_publish_categories_title)
        val items = viewModel.categories.map { category ->
            CheckedListAdapterItem(
                id = category.id,
                name = category.name,
                selected = viewModel.getSelectedCategoryId() == category.id
            )
        }
        CheckedListFragment
            .newInstance(this, title, items, REQUEST_CODE_FB_CATEGORIES)
            .show(parentFragmentManager, null)
    }

    // Marks the current page in the same way as categories, and results return under
    // REQUEST_CODE_FB_PAGES.
    private fun showPageFragment() {
        val title = getString(R.string.fragment_fb_publish_pages_title)
        val items = viewModel.pages.map { page ->
            CheckedListAdapterItem(
                id = page.id,
                name = page.name,
                selected = viewModel.getSelectedPageId() == page.id
            )
        }
        CheckedListFragment
            .newInstance(this, title, items, REQUEST_CODE_FB_PAGES)
            .show(parentFragmentManager, null)
    }

    // Uses FacebookDistributionFragment instead of CheckedListFragment and always passes the full
    // list of options with the current ones checked.
    private fun showDistributionFragment() {
        val title = getString(R.string.fragment_fb_publish_distribution_title)
        FacebookDistributionFragment
            .newInstance(
                this,
                title,
                distributionToCheckedAdapterItems(viewModel.distributions),
                REQUEST_CODE_FB_DISTRIBUTIONS
            )
            .show(parentFragmentManager, null)
    }
}
