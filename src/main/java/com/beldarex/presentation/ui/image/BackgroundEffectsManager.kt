/*
 * Loads a model's image into an ImageView through Glide and, once every mask of its composition
 * layers has finished processing, renders those layers as bitmap transformations. load builds a
 * fallback-aware request, and toTransformation turns each layer into one transformation: the
 * layer's mask comes first, then its effects. The first layer's transformation is applied to the
 * main request. Any later layers are applied to a second bitmap request for the same URL, and
 * OverlayTransformation draws that result over the main one. Mask and overlay bitmaps are
 * requested up front with submit(), and the transformations block on those futures when Glide runs
 * them.
 */
package com.beldarex.presentation.ui.image

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.FutureTarget
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.beldarex.data.fallback.loadUrlWithFallbackSafely
import com.beldarex.data.fallback.model.StickerFallbackUrlMeta
import com.beldarex.domain.model.storyboard.CompositionLayer
import com.beldarex.domain.model.storyboard.LayerEffect
import com.beldarex.domain.model.storyboard.Mask
import com.beldarex.presentation.ui.stage.viewmodel.CompositionLayersUI
import com.beldarex.presentation.ui.stage.viewmodel.SupportsBackgroundEffects
import com.beldarex.presentation.ui.textstyle.view.applyAlpha
import jp.wasabeef.glide.transformations.BitmapTransformation
import jp.wasabeef.glide.transformations.BlurTransformation
import jp.wasabeef.glide.transformations.ColorFilterTransformation
import jp.wasabeef.glide.transformations.GrayscaleTransformation

/**
 * urlFetcher defaults to the model's own url. requestManager serves the main, thumbnail, mask and
 * overlay requests alike.
 */
internal class BackgroundEffectsManager(
    private val requestManager: RequestManager,
    private val targetView: ImageView,
    private val urlFetcher: (SupportsBackgroundEffects) -> String = SupportsBackgroundEffects::url
) {
    /**
     * Keeps layer order and skips layers that yield no transformation, so the list can be shorter
     * than the layer list.
     */
    private fun toTransformation(compositionLayers: CompositionLayersUI): List<Transformation<Bitmap>> {
        return buildList {
            for (layer in compositionLayers.layers) {
                when (layer.type) {
                    CompositionLayer.Type.CLIPPED_MASK,
                    CompositionLayer.Type.CLIPPED_INVERTED_MASK -> {
                        // If no mask matches layer.maskObjectId, the layer falls back to its
                        // effects alone, with no clipping.
                        val maskModel = compositionLayers.masks.firstOrNull { it.id == layer.maskObjectId }

                        val maskTransformation = if (maskModel != null) {
                            val maskUrl = maskModel.url ?: ""
                            // The mask URL also salts the cache key of
                            // WhiteToTransparentTransformation, so results for different masks are
                            // cached apart.
                            val requestBuilder = requestManager.load(maskUrl)
                                .transform(WhiteToTransparentTransformation(maskUrl))
                            // submit() starts the mask load at once. MaskTransformation later
                            // blocks on this future while Glide transforms the main image.
                            val requestFutureTarget: FutureTarget<Drawable> = requestBuilder.submit()
                            val isInverted = layer.type == CompositionLayer.Type.CLIPPED_INVERTED_MASK
                            MaskTransformation(
                                requestFutureTarget,
                                maskUrl,
                                isInverted,
                            )
                        } else {
                            null
                        }
                        // The mask goes first so the effects act on the clipped bitmap. A mask
                        // plus a blur becomes a MultiTransformation of the two, while a mask alone
                        // is returned as itself.
                        val transformation = listOfNotNull(
                            maskTransformation,
                            toTransformation(layer.effects),
                        ).wrapOrNull()
                        if (transformation != null) {
                            add(transformation)
                        }
                    }

                    // These layers apply their effects to the whole bitmap.
                    CompositionLayer.Type.FULL_SOURCE,
                    CompositionLayer.Type.UNKNOWN -> {
                        val transformation = toTransformation(layer.effects)
                        if (transformation != null) {
                            add(transformation)
                        }
                    }
                }
            }
        }
    }

    /**
     * Maps effects in order to library transformations. wrapOrNull turns none into null, one into
     * itself and several into a MultiTransformation that runs them in list order.
     */
    private fun toTransformation(effects: List<LayerEffect>): Transformation<Bitmap>? {
        return buildList {
            for (effect in effects) {
                val bitmapTransformation: BitmapTransformation =
                    when (effect.name) {
                        LayerEffect.Name.GRAYSCALE -> {
                            GrayscaleTransformation()
                        }

                        LayerEffect.Name.BLUR -> {
                            // Missing options, or options of another type, fall back to a radius
                            // of 20.
                            val options = effect.options as? LayerEffect.BlurOptions
                            val blurRadius = options?.radius ?: 20

                            // The radius is scaled by 0.55 and truncated, so the default 20
                            // becomes 11 and a radius of 5 becomes 2.
                            BlurTransformation(
                                (blurRadius * 0.55).toInt(),
                                0,
                            )
                        }

                        LayerEffect.Name.DARKEN,
                        LayerEffect.Name.LIGHTEN -> {
                            val options = effect.options as? LayerEffect.SaturationOptions
                            // Missing or mistyped options fall back to 60 as the alpha passed to
                            // applyAlpha.
                            val alpha = options?.opacity ?: 60
                            // DARKEN tints with black and LIGHTEN with white, using the same
                            // alpha.
                            val maskColor = if (effect.name == LayerEffect.Name.DARKEN) {
                                Color.BLACK
                            } else {
                                Color.WHITE
                            }

                            ColorFilterTransformation(maskColor.applyAlpha(alpha))
                        }

                        LayerEffect.Name.UNKNOWN -> {
                            // continue skips the add below, so unknown effects are dropped.
                            continue
                        }
                    }

                add(bitmapTransformation)
            }
        }.wrapOrNull()
    }

    /**
     * Adds an untransformed thumbnail request for the same URL that may use the memory cache. It
     * can show while the transformed result is being built.
     */
    private fun RequestBuilder<Drawable>.placeholder(modelUrl: String): RequestBuilder<Drawable> {
        val thumbnail = requestManager.load(modelUrl)
            .skipMemoryCache(false)

        return thumbnail(thumbnail)
    }

    /**
     * A null callback leaves the builder unchanged.
     */
    private fun RequestBuilder<Drawable>.registerCallback(
        onLoadingSuccess: ((Drawable) -> Unit)?
    ): RequestBuilder<Drawable> {
        if (onLoadingSuccess == null) return this
        return listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean = false

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                onLoadingSuccess(resource)

                return false
            }
        }) ?: this
    }

    /**
     * True only when there is at least one mask and none is still PROCESSING. A model with no
     * masks therefore loads plain, even if its layers list effects.
     */
    private fun shouldProcessLayers(layers: CompositionLayersUI): Boolean {
        return layers.masks.isNotEmpty() && layers.masks.none { it.status == Mask.Status.PROCESSING }
    }

    private fun <T> List<Transformation<T>>.wrapOrNull(): Transformation<T>? {
        return when (size) {
            0 -> null
            1 -> first()
            else -> MultiTransformation(this)
        }
    }

    /**
     * Whether layers are processed is decided per call, from the model's current mask statuses.
     */
    fun load(
        model: SupportsBackgroundEffects,
        onLoadingSuccess: ((Drawable) -> Unit)? = null
    ) {
        val compositionLayers = model.compositionLayers

        val url = urlFetcher(model)
        val strategy = StickerFallbackUrlMeta(model.sourceHash.orEmpty())
        val requestBuilder = requestManager.loadUrlWithFallbackSafely(url, strategy)

        val requestBuilderResult = if (shouldProcessLayers(compositionLayers)) {
            val builder = requestBuilder.placeholder(url)

            val transformation = toTransformation(compositionLayers)
            // With no transformations only the thumbnail is added, and with one it is applied
            // directly. With more, for example three layers, layer one runs on the main request
            // and layers two and three run as a MultiTransformation on the overlay request.
            when (transformation.size) {
                0 -> builder
                1 -> builder.transform(transformation.first())
                else -> {
                    // The remaining layers are rendered from a separate bitmap request and overlaid on top.
                    val tail = transformation.drop(1)
                    // The overlay request is submitted immediately, so it loads in parallel with
                    // the main request.
                    val transform = requestManager.asBitmap()
                        .load(url)
                        .transform(MultiTransformation(tail))
                    val futureTarget: FutureTarget<Bitmap> = transform.submit()

                    // Transformations passed here run in order, so the first layer is applied
                    // before the overlay is drawn on top. The overlay key combines the URL with
                    // the tail's string forms, so its cache identity depends on both.
                    builder.transform(
                        transformation.first(),
                        OverlayTransformation(
                            futureTarget,
                            url + tail.joinToString()
                        )
                    )
                }
            }
        } else {
            requestBuilder
        }

        // The listener is attached last, after all transforms, and into() starts the load for
        // targetView.
        requestBuilderResult.registerCallback(onLoadingSuccess).into(targetView)
    }
}
