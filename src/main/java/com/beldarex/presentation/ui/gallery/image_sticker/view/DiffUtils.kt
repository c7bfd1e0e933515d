package com.beldarex.presentation.ui.gallery.image_sticker.view

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import com.beldarex.presentation.ui.gallery.image_sticker.viewmodel.ImageStickerGalleryUIModel

/**
 * Rows are the same item when their kind and id match; their content is the same when the data
 * classes are equal.
 */
internal class DiffUtils : DiffUtil.ItemCallback<ImageStickerGalleryUIModel>() {

    override fun areItemsTheSame(oldItem: ImageStickerGalleryUIModel, newItem: ImageStickerGalleryUIModel): Boolean =
        oldItem.javaClass == newItem.javaClass && oldItem.id == newItem.id

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: ImageStickerGalleryUIModel, newItem: ImageStickerGalleryUIModel): Boolean =
        when (oldItem) {
            is ImageStickerGalleryUIModel.Category -> oldItem.title == (newItem as? ImageStickerGalleryUIModel.Category)?.title
            is ImageStickerGalleryUIModel.Stickers -> (newItem as? ImageStickerGalleryUIModel.Stickers)?.let {
                it.isExpanded == oldItem.isExpanded && it.stickers.map(ImageStickerGalleryUIModel.Sticker::path) == oldItem.stickers.map(ImageStickerGalleryUIModel.Sticker::path)
            } == true
            is ImageStickerGalleryUIModel.Sticker -> (newItem as? ImageStickerGalleryUIModel.Sticker)?.let {
                it.name == oldItem.name && it.path == oldItem.path
            } == true
        }
}
