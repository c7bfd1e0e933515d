/*
 * Extends LinearLayoutManager so that extra space beyond the viewport is laid out, which prepares
 * items before scrolling reaches them.
 */
package com.beldarex.presentation.ui.timeline.view

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class PreCachingLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) : LinearLayoutManager(context, orientation, reverseLayout) {

    private var extraLayoutSpace = -1

    override fun getExtraLayoutSpace(state: RecyclerView.State): Int {
        // Any stored value of zero or less, including the initial -1, falls back to 600 px.
        if (extraLayoutSpace <= 0) return 600
        return extraLayoutSpace
    }

    fun setExtraLayoutSpace(extraLayoutSpace: Int) {
        this.extraLayoutSpace = extraLayoutSpace
    }

    companion object
}
