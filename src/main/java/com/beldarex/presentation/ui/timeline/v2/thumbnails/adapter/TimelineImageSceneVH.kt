/*
 * Binds an image scene to a thumbnail cell. It sizes the cell, then cancels any load still running
 * for the scene previously bound here. It then loads the scene's URL with Glide, centre-cropped
 * and cross-faded, into a custom target of the thumbnail width and the cell's height. Started,
 * cleared and failed states all show the drawable Glide hands to the target. The returned target
 * is held only weakly, so the next bind can clear it if it is still reachable.
 */
package com.beldarex.presentation.ui.timeline.v2.thumbnails.adapter

import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.target.Target
import com.beldarex.presentation.databinding.LayoutThumbnailsItemBinding
import com.beldarex.presentation.ui.timeline.v2.common.CustomTargetBuilder
import com.beldarex.presentation.ui.timeline.v2.common.TimelineImageScene

import java.lang.ref.WeakReference

internal class TimelineImageSceneVH(
    private val binding: LayoutThumbnailsItemBinding
) : TimelineSceneVH(binding.root) {

    val contentView: ImageView
        get() = binding.thumbnails

    /**
     * Weak, so this field does not keep the target alive; once it is collected, the next bind
     * skips the clear.
     */
    private var thumbsImageTarget: WeakReference<Target<*>?> =
        WeakReference(null)

    fun bind(
        scene: TimelineImageScene,
        thumbnailWidth: Int,
        onClick: () -> Unit
    ) {
        // Must be set before setViewBounds, which requires the two ids to match.
        this.sceneId = scene.id
        setViewBounds(scene, thumbnailWidth)

        val contentView = contentView

        // cancel the load started for the previously bound scene
        thumbsImageTarget.get()?.let { target ->
            Glide.with(contentView).clear(target)
        }

        val target = Glide.with(contentView)
            .`as`(BitmapDrawable::class.java)
            .load(scene.url)
            .placeholder(placeholderRes)
            .transform(CenterCrop())
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(CustomTargetBuilder<BitmapDrawable>(thumbnailWidth, thumbnailHeight).apply {
                onLoadStarted = contentView::setImageDrawable
                onLoadCleared = contentView::setImageDrawable
                onLoadFailed = contentView::setImageDrawable
                // Reads contentView from the holder instead of the captured local; both resolve to
                // the same binding view.
                onResourceReady = { resource, transition ->
                    // repeat the bitmap along the x axis
                    resource.setTileModeX(Shader.TileMode.REPEAT)
                    val contentView = this@TimelineImageSceneVH.contentView
                    if (transition == null ||
                        !transition.transition(resource, DrawableImageViewTarget(contentView))
                    ) {
                        contentView.setImageDrawable(resource)
                    }
                }
            })
        // Kept so that the next bind of this holder can cancel this request.
        thumbsImageTarget = target.asWeakReference()
        contentView.setOnClickListener {
            onClick()
        }
    }
}
