/*
 * ListAdapter base that asks for the next page when a row near the end of the current list is
 * bound. The two flags gate that request: binding sets isDataLoading before calling
 * nextPageCallback, and the owner must clear it once the page is submitted and set
 * isFullDataLoaded when no pages remain. The show and submit methods are empty hooks for
 * subclasses to override.
 */
package com.beldarex.engagement.presentation.adapter

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

abstract class PagingAdapter<T : Any, VH : RecyclerView.ViewHolder>(
    itemCallback: DiffUtil.ItemCallback<T>,
    private val config: Config,
    val nextPageCallback: () -> Unit
) : ListAdapter<T, VH>(itemCallback) {

    constructor(
        itemCallback: DiffUtil.ItemCallback<T>,
        nextPageCallback: () -> Unit
    ) : this(itemCallback, Config(), nextPageCallback)

    /**
     * Invoked after ListAdapter has applied a submitted list, with the old and new lists.
     */
    var onCurrentListChanged: ((List<T>, List<T>) -> Unit)? = null

    /**
     * Only set to true here, never reset, so if the owner leaves it true no further pages are
     * requested.
     */
    var isDataLoading = false
    var isFullDataLoaded = false

    fun submit(vararg data: T) {
        submitList(data.toList())
    }

    open fun showInitialView() = Unit

    open fun showEmptyProgressView() = Unit

    open fun showEmptyView() = Unit

    open fun submitWithProgress(list: List<T>) = Unit

    open fun submitWithError(list: List<T>, throwable: Throwable?) = Unit

    open fun showErrorView(throwable: Throwable) = Unit

    /**
     * Subclasses overriding either bind overload must call super or the page request is never
     * triggered.
     */
    override fun onBindViewHolder(holder: VH, position: Int) {
        loadNextPageIfNeeded(position)
    }

    /**
     * Partial rebinds with payloads also count as binding near the end.
     */
    override fun onBindViewHolder(holder: VH, position: Int, payloads: MutableList<Any>) {
        loadNextPageIfNeeded(position)
    }

    override fun onCurrentListChanged(previousList: List<T>, currentList: List<T>) {
        onCurrentListChanged?.invoke(previousList, currentList)
    }

    private fun loadNextPageIfNeeded(position: Int) {
        // With 20 items and the default prefetchDistance of 2, binding position 18 or 19 triggers
        // one request; later binds are skipped until isDataLoading is cleared.
        if (!isDataLoading && !isFullDataLoaded && position >= currentList.size - config.prefetchDistance) {
            isDataLoading = true
            nextPageCallback()
        }
    }

    data class Config(
        val prefetchDistance: Int = 2
    )
}
