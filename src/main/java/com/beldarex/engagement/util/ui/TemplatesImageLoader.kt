/*
 * Contract for loading an image from a URL into an ImageView.
 */
package com.beldarex.engagement.util.ui

import android.widget.ImageView

interface TemplatesImageLoader {
    fun load(url: String, into: ImageView)
}
