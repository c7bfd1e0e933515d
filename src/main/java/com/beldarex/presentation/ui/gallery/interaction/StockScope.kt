/*
 * Gives stock hooks the parent view, which must already exist, and the gallery view model.
 */
package com.beldarex.presentation.ui.gallery.interaction

import android.view.View
import com.beldarex.presentation.ui.gallery.viewmodel.GalleryViewModel

interface StockScope {
    fun requireParentView(): View
    val galleryViewModel: GalleryViewModel
}
