/*
 * Asset holder that adds nothing to AssetHolder, giving image rows their own class.
 */
package com.beldarex.presentation.ui.gallery.view.adapter

import android.view.View

class ImageViewHolder(itemView: View) : AssetHolder(itemView)
