/*
 * Shows paged list content in a RecyclerView wrapped in pull-to-refresh, turning each
 * Paginator.State into loading flags and list submissions on an attached PagingAdapter. setup must
 * come first: it stores the refresh callback, which also enables or disables the swipe gesture,
 * and it attaches the adapter. render then maps the state's data through the caller's contentMap
 * and applies it later on the UI thread through post. release detaches the adapter, so render
 * calls after it change nothing.
 */
package com.beldarex.engagement.presentation.screens.templates.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.beldarex.engagement.data.paging.Paginator
import com.beldarex.engagement.presentation.adapter.PagingAdapter
import com.beldarex.templates.R

@Suppress("UNCHECKED_CAST")
class PagingRenderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : SwipeRefreshLayout(context, attrs) {

    /**
     * Looked up in the inflated layout on every access rather than cached, so it exists only after
     * init has inflated view_paging_render.
     */
    val recyclerView: RecyclerView
        get() = findViewById(R.id.recycler_view)

    private val adapter: RecyclerView.Adapter<*>?
        get() = recyclerView.adapter

    /**
     * The setter keeps the gesture in step with the callback: null disables the swipe and clears
     * the listener, and any other value is invoked on each pull.
     */
    private var refreshCallback: (() -> Unit)? = null
        set(value) {
            field = value
            this.isEnabled = value != null
            this.setOnRefreshListener(value?.let { callback -> SwipeRefreshLayout.OnRefreshListener { callback() } })
        }

    private fun setAdapter(value: RecyclerView.Adapter<*>?) {
        recyclerView.adapter = value
    }

    fun release() {
        setAdapter(null)
    }

    /**
     * Returns the result of View.post, which tells whether the work was queued, not whether
     * anything was drawn. The state is read later on the UI thread, and contentMap turns the raw
     * List<T> into the adapter's items.
     */
    fun <T, R : Any> render(state: Paginator.State, contentMap: List<T>.() -> List<R>): Boolean {
        return post {
            // Nothing is rendered unless a paging adapter is attached
            val pagingAdapter = adapter as? PagingAdapter<Any, *> ?: return@post
            when (state) {
                is Paginator.State.Initial -> {
                    isRefreshing = false
                    pagingAdapter.isDataLoading = false
                    pagingAdapter.isFullDataLoaded = false
                    pagingAdapter.showInitialView()
                }

                is Paginator.State.Empty -> {
                    isRefreshing = false
                    pagingAdapter.isDataLoading = false
                    pagingAdapter.isFullDataLoaded = true
                    pagingAdapter.showEmptyView()
                }

                is Paginator.State.EmptyProgress -> {
                    isRefreshing = false
                    pagingAdapter.isDataLoading = false
                    pagingAdapter.isFullDataLoaded = false
                    pagingAdapter.showEmptyProgressView()
                }

                is Paginator.State.EmptyError -> {
                    isRefreshing = false
                    pagingAdapter.isDataLoading = false
                    pagingAdapter.isFullDataLoaded = false
                    pagingAdapter.showErrorView(state.error)
                }

                is Paginator.State.Data<*> -> {
                    // A Data state that carries an error marks the list as fully loaded and passes
                    // the error to submitWithError; without an error the items go through
                    // submitList.
                    val items = (state.data as List<T>).contentMap()
                    isRefreshing = false
                    pagingAdapter.isDataLoading = false
                    pagingAdapter.isFullDataLoaded = state.error != null
                    if (pagingAdapter.isFullDataLoaded) pagingAdapter.submitWithError(items, state.error) else pagingAdapter.submitList(items)
                }

                is Paginator.State.ReplacedData<*> -> {
                    // Only the spinner and the items change here; isDataLoading and
                    // isFullDataLoaded keep whatever the previous state set.
                    val items = (state.data as List<T>).contentMap()
                    isRefreshing = false
                    pagingAdapter.submitList(items)
                }

                is Paginator.State.Refresh<*> -> {
                    // Refresh is the one state that shows the swipe spinner, and the current items
                    // stay in the list meanwhile.
                    isRefreshing = true
                    pagingAdapter.isDataLoading = true
                    pagingAdapter.isFullDataLoaded = false
                    pagingAdapter.submitList((state.data as List<T>).contentMap())
                }

                is Paginator.State.NewPageProgress<*> -> {
                    isRefreshing = false
                    pagingAdapter.isDataLoading = true
                    pagingAdapter.isFullDataLoaded = false
                    pagingAdapter.submitWithProgress((state.data as List<T>).contentMap())
                }

                is Paginator.State.FullData<*> -> {
                    isRefreshing = false
                    pagingAdapter.isDataLoading = false
                    pagingAdapter.isFullDataLoaded = true
                    pagingAdapter.submitList((state.data as List<T>).contentMap())
                }

                else -> Unit
            }
        }
    }

    fun setup(adapter: RecyclerView.Adapter<*>, refreshCallback: (() -> Unit)? = null) {
        this.refreshCallback = refreshCallback
        setAdapter(adapter)
    }

    init {
        inflate(context, R.layout.view_paging_render, this)
    }
}
