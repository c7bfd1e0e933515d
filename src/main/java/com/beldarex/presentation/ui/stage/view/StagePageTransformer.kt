/*
 * Shifts ViewPager2 pages horizontally around the editor view and reapplies that layout whenever
 * the pager's adapter data changes. An adapter data observer is registered while the pager is
 * attached. Every change it reports goes through invalidate, which posts one
 * PageTransformerInvalidator run to a handler. transformPage computes each page's translation from
 * the pager width, the editor width and two pixel offsets, and setRatio switches the second offset
 * by ratio.
 */
package com.beldarex.presentation.ui.stage.view

import android.os.Handler
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.beldarex.domain.model.storyboard.Ratio
import com.beldarex.presentation.R
import com.beldarex.presentation.extensions.PageTransformerInvalidator
import com.beldarex.presentation.ui.stage.view.editor.EditorView
import com.beldarex.presentation.util.views.findById

/**
 * A [ViewPager2.PageTransformer] that transforms carousel.
 * 1. Automatically adjusts pagination when adapter changes (applies transformation to the pages)
 * 2. Centers elements (editorView)
 * 3. Makes neighbour pages visible (if isNeighborVisible == true)
 */
class StagePageTransformer(
    private val viewPager: ViewPager2,
    private val isNeighborVisible: Boolean
) : ViewPager2.PageTransformer {

    /**
     * A fixed pixel offset read once from resources; transformPage counts it twice when computing
     * the neighbour offset.
     */
    private val pagerOffset: Int = viewPager.resources.getDimensionPixelSize(R.dimen.viewpager_padding)
    /**
     * Mutable: setRatio replaces it, and the new value takes effect from the next transformPage
     * call.
     */
    private var pageOffset: Int = viewPager.resources.getDimensionPixelSize(R.dimen.viewpager_default_padding)

    /**
     * Non-null only between listenAdapterChanges and unListenAdapterChanges; updateView treats
     * null as meaning no observer is registered.
     */
    private var adapterDataObserver: RecyclerView.AdapterDataObserver? = null
    /**
     * Created in init with the no-argument constructor, which binds to the Looper of the
     * constructing thread, so posted invalidations run on that thread.
     */
    private val dataObserverHandler: Handler

    // Drops a pending invalidation and posts a new one to the handler
    private fun invalidate() {
        with(dataObserverHandler) {
            // A null token removes every pending callback on this handler, so a burst of adapter
            // events before the looper runs leaves only one posted invalidation.
            removeCallbacksAndMessages(null)
            post(PageTransformerInvalidator(viewPager))
        }
    }

    init {

        dataObserverHandler = Handler()

        // Covers a pager that is already attached, since the attach callback below fires only on a
        // later attach.
        if (viewPager.isAttachedToWindow()) {
            listenAdapterChanges()
        }

        viewPager.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {

            override fun onViewAttachedToWindow(v: View) {
                listenAdapterChanges()
            }

            // Detaching unregisters the observer, clears pending posts and removes this listener,
            // so later re-attaches no longer register automatically; updateView registers again in
            // that case.
            override fun onViewDetachedFromWindow(v: View) {
                unListenAdapterChanges()
                viewPager.removeOnAttachStateChangeListener(this)
            }
        })
    }

    internal fun listenAdapterChanges() {
        // Every kind of adapter change, including moves and payload updates, funnels into the same
        // invalidate call.
        val dataObserver = object : RecyclerView.AdapterDataObserver() {

            override fun onChanged() {
                invalidate()
            }

            override fun onItemRangeChanged(
                positionStart: Int,
                itemCount: Int
            ) {
                invalidate()
            }

            override fun onItemRangeChanged(
                positionStart: Int,
                itemCount: Int,
                payload: Any?
            ) {
                invalidate()
            }

            override fun onItemRangeInserted(
                positionStart: Int,
                itemCount: Int
            ) {
                invalidate()
            }

            override fun onItemRangeMoved(
                fromPosition: Int,
                toPosition: Int,
                itemCount: Int
            ) {
                invalidate()
            }

            override fun onItemRangeRemoved(
                positionStart: Int,
                itemCount: Int
            ) {
                invalidate()
            }
        }

        // The observer goes to whichever adapter is set right now; with no adapter nothing is
        // registered, yet the observer is still stored below.
        viewPager.adapter?.registerAdapterDataObserver(dataObserver)
        adapterDataObserver = dataObserver
    }

    /**
     * A ViewPager2 hosts its pages inside an internal RecyclerView, so the pager is the page's
     * grandparent; any other hierarchy makes check throw IllegalStateException.
     */
    private fun requireViewPager(page: View): ViewPager2 {
        val parent = page.parent
        val parentParent = parent.parent
        check(parent is RecyclerView && parentParent is ViewPager2) {
            "Expected the page view to be managed by a ViewPager2 instance."
        }
        return parentParent
    }

    internal fun unListenAdapterChanges() {
        val dataObserver: RecyclerView.AdapterDataObserver? = adapterDataObserver
        if (dataObserver != null) {
            viewPager.adapter?.unregisterAdapterDataObserver(dataObserver)
        }
        adapterDataObserver = null

        // Also drops any invalidation that was posted but has not run yet.
        dataObserverHandler.removeCallbacksAndMessages(null)
    }

    /**
     * PORTRAIT picks the portrait padding resource; every other ratio falls back to the default
     * padding.
     */
    fun setRatio(ratio: Ratio) {
        when (ratio) {
            Ratio.PORTRAIT -> pageOffset =
                viewPager.resources.getDimensionPixelSize(R.dimen.viewpager_portrait_padding)
            else -> pageOffset =
                viewPager.resources.getDimensionPixelSize(R.dimen.viewpager_default_padding)
        }
    }

    override fun transformPage(page: View, position: Float) {
        // Uses the pager that actually hosts the page, shadowing the constructor field.
        val viewPager: ViewPager2 = requireViewPager(page)
        val editorView = page.findById<EditorView>(R.id.editor)
        val viewWidth: Int = viewPager.width - editorView.width
        // Halving with integer division and then doubling rounds an odd difference down to even.
        // Example: a 1080 px pager and an 801 px editor give viewWidth 279 and startOffset 278.
        // With pagerOffset 20 and pageOffset 40, neededOffset is 278 - 40 - 40 = 198.
        val startOffset = (viewWidth / 2) * 2
        val neededOffset: Int = startOffset - pagerOffset * 2 - pageOffset

        // position is 0 for the current page and ±1 for its neighbours. With visible neighbours,
        // the page at position 1 in that example moves 198 px left toward the centre; otherwise it
        // moves a further 278 px right.
        page.translationX =
            (if (isNeighborVisible) -neededOffset else startOffset) * position
    }

    companion object

    /**
     * Registers the observer again and forces one invalidation only when none is registered, such
     * as after a detach; otherwise it does nothing.
     */
    fun updateView() {
        if (adapterDataObserver == null) {
            listenAdapterChanges()
            invalidate()
        }
    }
}
