package com.valrebex.create.presentation.pts.confirm.thumbnail

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.valrebex.create.framework.domain.model.Thumbnail

/**
 * Loads one thumbnail of a video into the confirmation screen's preview and thumbnail images, tied
 * to the given view's lifecycle; [clear] stops the loads and frees the images.
 */
class VideoThumbnailLoader(private val thumbnail: Thumbnail) {

    private val targets = mutableListOf<Pair<View, ImageView>>()

    fun load(view: View, previewImage: ImageView, thumbnailImage: ImageView) {
        listOf(previewImage, thumbnailImage).forEach { image ->
            Glide.with(view).load(thumbnail.url).into(image)
            targets.add(view to image)
        }
    }

    fun clear() {
        targets.forEach { (view, image) -> Glide.with(view).clear(image) }
        targets.clear()
    }
}
