/*
 * Declares six callbacks with no results; three of them carry a scroll offset together with
 * widths.
 */
package com.beldarex.presentation.ui.timeline.view

interface RecyclerScrollListener {
    fun onScrolledManually()
    fun onPlaceholdersGenerated(scrolledX: Int, recyclerWidth: Int, itemWidth: Int)
    fun onScrolled(scrolledX: Int, width: Int)
    fun onThumbsGenerated(scrolledX: Int, recyclerWidth: Int, itemWidth: Int)
    fun onScrollReady()
    fun onClicked()
}
