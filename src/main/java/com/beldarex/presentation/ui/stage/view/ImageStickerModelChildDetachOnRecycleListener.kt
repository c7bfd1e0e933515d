/*
 * Once its holder is recycled, removes the ImageStickerModelChildAttachListener from the
 * RecyclerView and posts an ImageStickerModelRecycleRemover, so this recycler listener is dropped
 * only after the current recycle dispatch ends.
 */
package com.beldarex.presentation.ui.stage.view

import androidx.recyclerview.widget.RecyclerView

class ImageStickerModelChildDetachOnRecycleListener(
    private val vh: RecyclerView.ViewHolder,
    private val recyclerView: RecyclerView,
    private val childAttachStateChangeListener: ImageStickerModelChildAttachListener
) : RecyclerView.RecyclerListener {

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (vh != holder)
            return

        recyclerView.removeOnChildAttachStateChangeListener(childAttachStateChangeListener)
        recyclerView.post(ImageStickerModelRecycleRemover(recyclerView, this))
    }
}
