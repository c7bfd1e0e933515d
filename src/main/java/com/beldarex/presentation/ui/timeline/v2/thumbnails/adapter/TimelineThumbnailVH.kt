/*
 * Base view holder that sizes each thumbnail view from its share of the scene's thumbnail duration
 * and dims hidden scenes. The concrete holders call setupThumbnailView and showHidden before they
 * load an image. Thumbnails at a scene's edge get a narrowed view with a matrix, so a partial slot
 * still shows the proper part of a full-width image.
 */
package com.beldarex.presentation.ui.timeline.v2.thumbnails.adapter

import android.graphics.Matrix
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.timeline.v2.common.duration
import com.beldarex.presentation.ui.timeline.v2.thumbnails.TimelineThumbnail

sealed class TimelineThumbnailVH(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    val thumbnailHeight =
        itemView.context.resources.getDimensionPixelSize(R.dimen.timeline_thumb_height)

    val placeholderRes = R.drawable.bg_timeline_v2_placeholder

    fun setupThumbnailView(
        thumbnailView: ImageView,
        thumbnail: TimelineThumbnail,
        fullThumbnailWidth: Int
    ) {
        // Example: a thumbnail lasting 500 in a scene whose thumbnailDuration is 2000, with a full
        // width of 200, gives a factor of 0.25 and a view 50 px wide.
        val scaleFactor =
            thumbnail.duration.value.toFloat() / thumbnail.scene.thumbnailDuration.value
        val videoWidth = (scaleFactor * fullThumbnailWidth).toInt()
        when {
            thumbnail.isFirstInScene -> {
                val params = thumbnailView.layoutParams
                params.width = videoWidth
                thumbnailView.layoutParams = params
                thumbnailView.scaleType = ImageView.ScaleType.MATRIX
                thumbnailView.imageMatrix = Matrix().also { matrix ->
                    val videoWidthF = videoWidth.toFloat()
                    val ratio: Float

                    val originalWidth = fullThumbnailWidth.toFloat()
                    val originalHeight = thumbnailHeight.toFloat()

                    // The lower bound is 1, so in a narrowed view the image keeps its full size
                    // instead of shrinking to fit.
                    ratio = (videoWidthF / originalWidth).coerceAtLeast(originalHeight / originalHeight)

                    with(matrix) {
                        postScale(ratio, ratio)
                        // Shifts the image left so its right end meets the view's right edge: with
                        // ratio 1, 50 - 200 gives an x offset of -150 and a y offset of 0.
                        postTranslate(
                            videoWidthF - (originalWidth * ratio),
                            originalHeight - (originalHeight * ratio)
                        )
                    }
                }
            }

            thumbnail.isLastInScene -> {
                val params = thumbnailView.layoutParams
                params.width = videoWidth
                thumbnailView.layoutParams = params
                thumbnailView.scaleType = ImageView.ScaleType.MATRIX
                // The identity matrix draws the image from its left edge, cut off at the narrowed
                // width.
                thumbnailView.imageMatrix = Matrix()
            }

            else -> {
                val params = thumbnailView.layoutParams
                params.width = fullThumbnailWidth
                thumbnailView.layoutParams = params
                thumbnailView.scaleType = ImageView.ScaleType.CENTER_CROP
            }
        }
    }

    fun showHidden(isHidden: Boolean) {
        // Half transparency marks a hidden scene while keeping it visible and clickable.
        itemView.alpha =
            if (isHidden) 0.5f
            else 1.0f
    }
}
