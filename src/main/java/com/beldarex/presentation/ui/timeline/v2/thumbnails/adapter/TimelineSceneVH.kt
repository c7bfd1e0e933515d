/*
 * Base holder for the thumbnail cells: it keeps the id of the bound scene, the shared placeholder
 * drawable, and the sizing step every subclass runs on bind. Height comes from the item view's
 * layout params, while width is set for each scene.
 */
package com.beldarex.presentation.ui.timeline.v2.thumbnails.adapter

import android.view.View
import android.view.ViewGroup

import androidx.annotation.DrawableRes
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView

import com.beldarex.presentation.R
import com.beldarex.presentation.ui.timeline.v2.common.TimelineScene
import com.beldarex.presentation.ui.timeline.v2.common.TimelineSceneId
import com.beldarex.presentation.ui.timeline.v2.common.calcWidth

import java.lang.ref.WeakReference

internal sealed class TimelineSceneVH(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var sceneId: TimelineSceneId? = null

    @DrawableRes
    val placeholderRes: Int = R.drawable.bg_timeline_v2_placeholder

    val thumbnailHeight: Int
        get() = itemView.layoutParams.height

    open fun setViewBounds(scene: TimelineScene?, thumbnailWidth: Int) {
        // Callers must set sceneId first; a null scene matches only a null sceneId.
        require(sceneId == scene?.id)
        itemView.updateLayoutParams<ViewGroup.LayoutParams> {
            // A null scene falls back to the plain thumbnail width; otherwise the scene's computed
            // width is converted with toInt.
            width = scene?.calcWidth(thumbnailWidth)?.toInt() ?: thumbnailWidth
        }
    }
}

/**
 * Wraps any value, null included, in a WeakReference; the image holder uses it for its Glide
 * target.
 */
internal fun <T> T.asWeakReference(): WeakReference<T> {
    return WeakReference(this)
}
