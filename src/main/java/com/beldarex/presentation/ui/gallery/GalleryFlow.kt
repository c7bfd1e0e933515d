/*
 * Two gallery flow modes; GalleryConfig parcels them by name, so renaming a constant breaks
 * reading back.
 */
package com.beldarex.presentation.ui.gallery

enum class GalleryFlow {
    REGULAR,
    IMAGE_STICKER
}
