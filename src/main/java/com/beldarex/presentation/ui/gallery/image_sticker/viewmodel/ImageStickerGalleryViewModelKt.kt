/*
 * Converts domain categories and items into the filters and UI models that the gallery view model
 * shows, and turns a chosen sticker into an image cloud asset.
 */
package com.beldarex.presentation.ui.gallery.image_sticker.viewmodel

import android.net.Uri
import com.beldarex.domain.model.gallery.ImageStickerGalleryCategory
import com.beldarex.domain.model.gallery.ImageStickerGalleryItem
import com.beldarex.presentation.ui.gallery.image_sticker.viewmodel.ImageStickerGalleryUIModel.Category
import com.beldarex.presentation.ui.gallery.image_sticker.viewmodel.ImageStickerGalleryUIModel.Sticker
import com.beldarex.presentation.ui.gallery.viewmodel.AssetUiModel

internal fun ImageStickerGalleryCategory.toFilter(id: Int) = Filter(
    id = id,
    categoryId = this.id,
    title = this.name
)

/**
 * The sticker path fills source, path, thumbnail and external id; name, origin and creation date
 * are fixed constants rather than sticker data.
 */
internal fun Sticker.toAsset() = AssetUiModel.CloudAssetUiModel.ImageCloudAssetUiModel(
    id = id,
    source = Uri.parse(path),
    path = path,
    thumbUrl = path,
    externalId = path,
    name = "",
    origin = "",
    creationDate = 0L
)

internal fun ImageStickerGalleryItem.toUI() = Sticker(
    this.id,
    this.name,
    this.path
)

internal fun ImageStickerGalleryCategory.toUI() = Category(
    this.id,
    this.name
)

/**
 * Compares only categoryId, so any filter with that id counts as the default, whatever its numeric
 * id or title.
 */
internal fun Filter.isDefault() = this.categoryId == "CATEGORY_ALL_ID"
