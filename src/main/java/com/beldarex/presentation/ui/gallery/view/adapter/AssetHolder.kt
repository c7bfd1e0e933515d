/*
 * Base holder for a gallery asset cell. It looks up its square frame, thumbnail, duration label
 * and checkbox once, when the holder is built, so every bind reuses them.
 */
package com.beldarex.presentation.ui.gallery.view.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.view
import com.beldarex.presentation.ui.gallery.view.SquareFrameLayout

abstract class AssetHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val assetHolder: SquareFrameLayout = view(R.id.asset_holder)
    val thumb: ImageView = view(R.id.thumb)
    val videoDuration: TextView = view(R.id.video_duration)
    val checkBox: ImageView = view(R.id.asset_checkbox)
}
