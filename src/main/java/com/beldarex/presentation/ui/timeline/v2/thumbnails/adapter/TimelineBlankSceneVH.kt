/*
 * Binds a blank timeline scene to a thumbnail cell. The cell is sized for the scene and filled at
 * once with the scene's background colour. When the scene has a background image path, that image
 * is loaded through Glide into a custom target sized to the thumbnail width and the cell's height.
 * The target is kept so that the next bind can clear the earlier request before starting its own.
 */
package com.beldarex.presentation.ui.timeline.v2.thumbnails.adapter

import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.beldarex.presentation.databinding.LayoutThumbnailsItemBinding
import com.beldarex.presentation.ui.timeline.v2.common.CustomTargetBuilder
import com.beldarex.presentation.ui.timeline.v2.common.TimelineBlankScene

internal class TimelineBlankSceneVH(
    private val binding: LayoutThumbnailsItemBinding
) : TimelineSceneVH(binding.root) {

    val contentView: ImageView
        get() = binding.thumbnails

    private var backgroundTarget: CustomTargetBuilder<BitmapDrawable>? = null

    fun bind(
        scene: TimelineBlankScene,
        thumbnailWidth: Int,
        onClick: () -> Unit,
    ) {
        // Set before setViewBounds, whose check requires this id to match the scene's id.
        this.sceneId = scene.id
        setViewBounds(scene, thumbnailWidth)

        val contentView = contentView

        // Cancels the image request from the previous bind; if the new scene has no image path,
        // the field stays null.
        backgroundTarget?.let { Glide.with(contentView).clear(it) }
        backgroundTarget = null

        val backgroundDrawable = ColorDrawable(scene.backgroundColor)
        // The colour shows at once and is also the Glide placeholder, so a scene without an image
        // shows only its colour.
        contentView.setImageDrawable(backgroundDrawable)

        contentView.setOnClickListener {
            onClick()
        }

        scene.backgroundImagePath?.let { imagePath ->
            backgroundTarget = Glide.with(contentView)
                .`as`(BitmapDrawable::class.java)
                .load(imagePath)
                .placeholder(backgroundDrawable)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(CustomTargetBuilder<BitmapDrawable>(
                    thumbnailWidth,
                    thumbnailHeight
                ).apply {
                    // Both callbacks show whatever drawable Glide hands the target, which for this
                    // request is the colour placeholder.
                    onLoadStarted = contentView::setImageDrawable
                    onLoadCleared = contentView::setImageDrawable
                    // Repeating along x fills the cell's width with copies of the bitmap. The
                    // cross-fade runs through a DrawableImageViewTarget on the same view. If there
                    // is no transition, or it declines, the drawable is set directly.
                    onResourceReady = { resource, transition ->
                        // repeat the bitmap along the x axis
                        resource.setTileModeX(Shader.TileMode.REPEAT)
                        if (transition == null ||
                            !transition.transition(resource, DrawableImageViewTarget(contentView))
                        ) {
                            contentView.setImageDrawable(resource)
                        }
                    }
                })
        }
    }
}
