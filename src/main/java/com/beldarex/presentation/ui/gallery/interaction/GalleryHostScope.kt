/*
 * Gives gallery-host hooks the host's view, which must already exist, and its gallery view model.
 */
package com.beldarex.presentation.ui.gallery.interaction

import android.view.View
import com.beldarex.presentation.ui.gallery.viewmodel.GalleryViewModel

interface GalleryHostScope {
    fun requireView(): View
    val viewModel: GalleryViewModel
}
