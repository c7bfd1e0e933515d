package com.beldarex.presentation.ui.gallery.gphotos

import com.beldarex.domain.model.gallery.GPhotosAlbum

/**
 * A Google Photos album as the albums list shows it; the all-media album has an empty name.
 */
data class GPhotosAlbumUiModel(
    val id: String,
    val name: String,
    val thumb: String,
    val isSelected: Boolean
)

fun GPhotosAlbum.toUI(isSelected: Boolean) = GPhotosAlbumUiModel(
    id = id,
    name = name,
    thumb = thumb,
    isSelected = isSelected
)
