/*
 * Feeds a paged, staggered grid of templates mixed with state rows: a categories row on top,
 * template cards in three orientations, and full-width rows for loading, empty, error and initial
 * states. PagingAdapter drives the submit and show methods, and lists sent by this class go
 * through submitList, which puts the categories row first when it is enabled and categories are
 * known. The nested ChipCategoriesAdapter and one RecycledViewPool are shared by the categories
 * holders. The view type numbers tie getItemViewType, onCreateViewHolder and configure together.
 */
package com.beldarex.engagement.presentation.screens.templates.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.beldarex.engagement.data.paging.Paginator
import com.beldarex.engagement.domain.model.templates.TemplatesUi
import com.beldarex.engagement.presentation.adapter.PagingAdapter
import com.beldarex.engagement.presentation.screens.templates.viewholder.CategoriesViewHolder
import com.beldarex.engagement.presentation.screens.templates.viewholder.TemplateViewHolder
import com.beldarex.engagement.presentation.screens.templates.viewholder.TemplatesEmptyViewHolder
import com.beldarex.engagement.presentation.screens.templates.viewholder.TemplatesErrorViewHolder
import com.beldarex.engagement.presentation.screens.templates.viewholder.TemplatesFullscreenErrorViewHolder
import com.beldarex.engagement.presentation.screens.templates.viewholder.TemplatesLoaderViewHolder
import com.beldarex.engagement.presentation.screens.templates.viewholder.TemplatesPlaceholderViewHolder
import com.beldarex.engagement.presentation.util.BadgeDisplayStrategy
import com.beldarex.engagement.util.ui.TemplatesImageLoader
import com.beldarex.templates.databinding.ItemCategoriesBinding
import com.beldarex.templates.databinding.ItemTemplatesErrorBinding
import com.beldarex.templates.databinding.ItemTemplatesFullscreenErrorBinding

internal class TemplatesAdapter(
    private val imageLoader: TemplatesImageLoader,
    private val badgeDisplayStrategy: BadgeDisplayStrategy,
    nextPageCallback: () -> Unit,
    private val onItemSelected: (template: String) -> Unit,
    private val onRetryClicked: () -> Unit,
    onCategorySelected: (index: Int) -> Unit,
) : PagingAdapter<TemplatesUi, RecyclerView.ViewHolder>(
    itemCallback(),
    PagingAdapter.Config(prefetchDistance = 5),
    nextPageCallback
) {

    /**
     * Exposed so callers can reach the chip adapter. Its items also decide whether the categories
     * row is inserted at all.
     */
    val categoriesAdapter = ChipCategoriesAdapter(onCategorySelected)
    /**
     * One pool is passed to every CategoriesViewHolder created here.
     */
    private val recycledViewPool = RecyclerView.RecycledViewPool()

    /**
     * Read only in insertCategoriesIfPossible, so a change takes effect on the next submitList.
     */
    private var isCategoriesEnabled = true

    /**
     * Makes the holder span every column. The cast throws unless the item view already has
     * StaggeredGridLayoutManager layout params, so these holders must be inflated against a
     * RecyclerView using that layout manager.
     */
    private fun <T : RecyclerView.ViewHolder> fullSpanned(holder: T): T {
        (holder.itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams).isFullSpan = true
        return holder
    }

    /**
     * Appends a Loader row after the current items, e.g. [A, B] becomes [A, B, Loader] before
     * categories are added.
     */
    override fun submitWithProgress(list: List<TemplatesUi>) {
        val modified = list.toMutableList()
        modified.add(TemplatesUi.Loader)
        submitList(modified)
    }

    override fun submitWithError(list: List<TemplatesUi>, throwable: Throwable?) {
        if (throwable == null) {
            submitList(list)
            return
        }

        val modified = list.toMutableList()
        // An empty page puts the Empty row first, before any templates. Any other error appends an
        // Error row whose retry calls nextPageCallback, e.g. [A, B] with a network failure becomes
        // [A, B, Error(failure)].
        if (throwable is Paginator.EmptyPageException) {
            modified.add(0, TemplatesUi.Empty)
        } else {
            modified.add(TemplatesUi.Error(throwable))
        }
        submitList(modified)
    }

    /**
     * Each show method passes one state value to PagingAdapter's submit, and its view type then
     * picks a full-width holder.
     */
    override fun showInitialView() {
        submit(TemplatesUi.Initial)
    }

    override fun showEmptyView() {
        submit(TemplatesUi.Empty)
    }

    override fun showErrorView(throwable: Throwable) {
        submit(TemplatesUi.FullscreenError(throwable))
    }

    override fun showEmptyProgressView() {
        submit(TemplatesUi.Loader)
    }

    /**
     * Lists submitted by this class's own methods pass through here, so the categories row stays
     * at position 0.
     */
    override fun submitList(list: List<TemplatesUi>?) {
        super.submitList(insertCategoriesIfPossible(list))
    }

    private fun insertCategoriesIfPossible(into: List<TemplatesUi>?): List<TemplatesUi>? {
        // The row is inserted only when enabled and categories are known. A null list then becomes
        // [Categories] alone, and [A, Loader] becomes [Categories, A, Loader].
        return if (isCategoriesEnabled && categoriesAdapter.items.isNotEmpty()) {
            (into ?: emptyList()).toMutableList().apply {
                add(0, TemplatesUi.Categories(categoriesAdapter.items))
            }
        } else {
            into
        }
    }

    /**
     * Changes the chip selection directly, and the setter rebinds only the two affected chips.
     */
    fun selectCategoryByIndex(index: Int) {
        categoriesAdapter.selectedIndex = index
    }

    fun setCategoriesEnabled(isCategoriesEnabled: Boolean) {
        this.isCategoriesEnabled = isCategoriesEnabled
    }

    /**
     * These numbers must match the branches of onCreateViewHolder and the pool sizes in configure.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val item = getItem(position)) {
            is TemplatesUi.Categories -> 0
            is TemplatesUi.Model -> when (item.orientation) {
                TemplatesUi.Orientation.LANDSCAPE -> 1
                TemplatesUi.Orientation.PORTRAIT -> 2
                TemplatesUi.Orientation.SQUARE -> 3
            }

            is TemplatesUi.Loader -> 4
            is TemplatesUi.Empty -> 5
            is TemplatesUi.FullscreenError -> 6
            is TemplatesUi.Error -> 7
            is TemplatesUi.Initial -> 8
        }
    }

    /**
     * Payloads are ignored and the holder is fully rebound. DiffUtil supplies no payload here
     * because the item callback does not override getChangePayload.
     */
    @SuppressLint("MissingSuperCall")
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        onBindViewHolder(holder, position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        val item = getItem(position)
        // Only categories and template holders are given data here; state rows receive nothing
        // from their item.
        when (holder) {
            is CategoriesViewHolder -> {
                // Binds the shared chip adapter rather than the list held by the Categories item.
                holder.bind(categoriesAdapter)
            }
            is TemplateViewHolder -> {
                holder.bind(item as TemplatesUi.Model)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                fullSpanned(
                    CategoriesViewHolder(
                        ItemCategoriesBinding.inflate(
                            LayoutInflater.from(parent.context),
                            parent,
                            false
                        ),
                        recycledViewPool
                    )
                )
            }
            // Template cards are not made full-span, so each takes a single column.
            1 -> {
                TemplateViewHolder.Landscape(
                    imageLoader = imageLoader,
                    badgeStrategy = badgeDisplayStrategy,
                    parent = parent,
                    onItemSelected = onItemSelected
                )
            }
            2 -> {
                TemplateViewHolder.Portrait(
                    imageLoader = imageLoader,
                    badgeStrategy = badgeDisplayStrategy,
                    parent = parent,
                    onItemSelected = onItemSelected
                )
            }
            3 -> {
                TemplateViewHolder.Square(
                    imageLoader = imageLoader,
                    badgeStrategy = badgeDisplayStrategy,
                    parent = parent,
                    onItemSelected = onItemSelected
                )
            }
            4 -> {
                fullSpanned(
                    TemplatesLoaderViewHolder(parent)
                )
            }
            5 -> {
                fullSpanned(TemplatesEmptyViewHolder(parent))
            }
            6 -> {
                fullSpanned(
                    TemplatesFullscreenErrorViewHolder(
                        ItemTemplatesFullscreenErrorBinding.inflate(
                            LayoutInflater.from(parent.context),
                            parent,
                            false
                        ),
                        onRetryClicked
                    )
                )
            }
            7 -> {
                fullSpanned(
                    TemplatesErrorViewHolder(
                        ItemTemplatesErrorBinding.inflate(
                            LayoutInflater.from(parent.context),
                            parent,
                            false
                        ),
                        nextPageCallback
                    )
                )
            }
            8 -> {
                fullSpanned(
                    TemplatesPlaceholderViewHolder(parent)
                )
            }
            else -> {
                // Reached only if getItemViewType returns a number that has no branch here.
                throw IllegalStateException("Unknown viewType: $viewType")
            }
        }
    }

    /**
     * Only updates the chip adapter. The categories row is added or refreshed on the next
     * submitList.
     */
    fun submitCategories(categories: List<TemplatesUi.Category>) {
        categoriesAdapter.items = categories
    }

    companion object {

        /**
         * Caps recycled holders per view type in the given pool: 3 portrait, 5 landscape, 5
         * square, and 1 each for the categories row and every state row. The keys are the view
         * type numbers from getItemViewType.
         */
        fun configure(recycledViewPool: RecyclerView.RecycledViewPool) {
            recycledViewPool.setMaxRecycledViews(2, 3)
            recycledViewPool.setMaxRecycledViews(1, 5)
            recycledViewPool.setMaxRecycledViews(3, 5)
            recycledViewPool.setMaxRecycledViews(0, 1)
            recycledViewPool.setMaxRecycledViews(4, 1)
            recycledViewPool.setMaxRecycledViews(5, 1)
            recycledViewPool.setMaxRecycledViews(6, 1)
            recycledViewPool.setMaxRecycledViews(7, 1)
            recycledViewPool.setMaxRecycledViews(8, 1)
        }
    }

}

private fun itemCallback() = object : DiffUtil.ItemCallback<TemplatesUi>() {

    override fun areItemsTheSame(oldItem: TemplatesUi, newItem: TemplatesUi): Boolean {
        return when {
            oldItem is TemplatesUi.Model && newItem is TemplatesUi.Model -> {
                // Template cards match by vitid, so a changed card with the same vitid is rebound
                // in place.
                oldItem.vitid == newItem.vitid
            }
            // Any two categories rows, or two error rows of the same kind, count as one item, so a
            // new category list or error updates the existing row instead of replacing it. Loader,
            // Empty and Initial rows match only as the same instance.
            oldItem is TemplatesUi.Categories && newItem is TemplatesUi.Categories ||
                oldItem is TemplatesUi.FullscreenError && newItem is TemplatesUi.FullscreenError ||
                oldItem is TemplatesUi.Error && newItem is TemplatesUi.Error -> true
            else -> oldItem === newItem
        }
    }

    override fun areContentsTheSame(oldItem: TemplatesUi, newItem: TemplatesUi): Boolean {
        return oldItem == newItem
    }
}
