/*
 * Holder for video rows that hands its view to AssetHolder unchanged.
 */
package com.beldarex.presentation.ui.gallery.view.adapter

import android.view.View

class VideoViewHolder(
    itemView: View
) : AssetHolder(itemView)
