/*
 * Runnable posted by ImageStickerModelChildDetachOnRecycleListener; removes that recycler listener
 * from the RecyclerView once the recycle dispatch is over.
 */
package com.beldarex.presentation.ui.stage.view

import androidx.recyclerview.widget.RecyclerView

class ImageStickerModelRecycleRemover(
    private val recyclerView: RecyclerView,
    private val listener: RecyclerView.RecyclerListener
) : Runnable {
    override fun run() =
        recyclerView.removeRecyclerListener(listener)
}
