/*
 * Wraps RecyclerView's linear layout so an index error thrown while laying out children is logged
 * rather than propagated.
 */
package com.valrebex.create.util

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import logging.AppLogger

class LinearLayoutManagerWrapper: androidx.recyclerview.widget.LinearLayoutManager {

    constructor() : super(null)

    // Logs index errors raised during layout instead of crashing
    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) =
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            // Both branches yield Unit, so the expression body still fits the override, and that
            // layout pass ends without rethrowing.
            AppLogger.log("LinearLayoutManagerWrapper exception = %s".format(e.message))
        }
}
