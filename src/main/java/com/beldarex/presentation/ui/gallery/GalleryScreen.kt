/*
 * Gallery source tabs, each with its title string; GalleryConfig parcels them by name, so renames
 * break restoring.
 */
package com.beldarex.presentation.ui.gallery

import androidx.annotation.StringRes
import com.beldarex.presentation.R

enum class GalleryScreen(
    @StringRes val titleRes: Int
) {
    LOCAL_GALLERY(R.string.core_local_gallery),
    G_PHOTOS(R.string.core_gphotos),
    RECENT(R.string.core_recent),
    STOCK(R.string.core_i_stock),
    IMAGE_STICKER(R.string.core_gallery),
}
