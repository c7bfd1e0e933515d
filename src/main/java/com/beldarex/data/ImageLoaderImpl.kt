/*
 * Wraps Glide behind the ImageLoader interface. Each load overload starts a request scoped to the
 * target view or to a fragment, adds an optional placeholder, transformation, priority and
 * callbacks, and then hands the request to the ImageView. The private extension helpers turn this
 * module's own enums into Glide options and wrap the caller's callbacks in one RequestListener, so
 * Glide types stay inside this class. getImageConfig is separate: it reads image dimensions from
 * disk off the main thread without going through Glide.
 */
package com.beldarex.data

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.widget.ImageView

import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.beldarex.data.ImageLoaderPriority.*
import com.beldarex.data.ImageLoaderTransformation.*
import com.beldarex.data.utils.ImageDownloadManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import jp.wasabeef.glide.transformations.BlurTransformation

internal class ImageLoaderImpl(private val imageDownloadManager: ImageDownloadManager) : ImageLoader {
    /**
     * Loads an in-memory bitmap with an optional placeholder resource; this path attaches no
     * transformation, priority or callbacks.
     */
    override fun load(bitmap: Bitmap, into: ImageView, placeholder: Int?) {
        val requestBuilder = Glide
            .with(into)
            .load(bitmap)
            .apply { placeholder?.let { apply(RequestOptions().placeholder(placeholder)) } }

        requestBuilder.into(into)
    }

    /**
     * This is the most configurable overload. Glide.with(into) ties the request to the view's
     * host, and each null argument skips its step, because Kotlin's apply returns the same builder
     * and the chain goes on unchanged.
     */
    override fun load(
        into: ImageView,
        url: String,
        placeholder: Int?,
        transformation: ImageLoaderTransformation?,
        priority: ImageLoaderPriority?,
        onSuccess: ((Drawable) -> Unit)?,
        onError: (() -> Unit)?,
        onCompleted: (() -> Unit)?
    ) {
        val requestBuilder = Glide
            .with(into)
            .load(url)
            .registerListeners(onSuccess, onError, onCompleted)
            .apply { placeholder?.let { apply(RequestOptions().placeholder(placeholder)) } }
            .apply { transformation?.let { applyTransformation(transformation) } }
            .apply { priority?.let { applyPriority(priority) } }
        requestBuilder.into(into)
    }

    /**
     * Scopes the request to the fragment's lifecycle instead of the view's, so Glide pauses or
     * clears it along with that fragment; this overload takes no placeholder, transformation or
     * priority.
     */
    override fun load(
        fragment: Fragment,
        into: ImageView,
        url: String,
        onSuccess: ((Drawable) -> Unit)?,
        onError: (() -> Unit)?,
        onCompleted: (() -> Unit)?
    ) {
        Glide
            .with(fragment)
            .load(url)
            .registerListeners(onSuccess, onError, onCompleted)
            .into(into)
    }

    /**
     * Takes one optional transformation and no callbacks; a null transformation loads the image
     * unchanged.
     */
    override fun load(url: String, into: ImageView, transformation: ImageLoaderTransformation?) {
        Glide
            .with(into)
            .load(url)
            .apply {
                transformation?.let {
                    applyTransformation(transformation)
                }
            }.into(into)
    }


    /**
     * Applies every transformation in list order through one MultiTransformation. For example,
     * [CENTER_CROP, CIRCLE] first crops the image to fill the view and then cuts a circle from the
     * result.
     */
    override fun load(into: ImageView, url: String, transformations: List<ImageLoaderTransformation>) {
        Glide
            .with(into)
            .load(url)
            .transform(MultiTransformation(transformations.map { it.toGlide() }))
            .into(into)
    }

    override suspend fun getImageConfig(filePath: String): BitmapFactory.Options {
        // Runs on the IO dispatcher because decodeFile reads from disk; the caller suspends until
        // the file header has been parsed.
        return withContext(Dispatchers.IO) {
            // Only reads the image bounds, no pixel data is decoded
            val options = BitmapFactory.Options().apply {
                inJustDecodeBounds = true
            }
            // With inJustDecodeBounds set, decodeFile returns null and fills outWidth, outHeight
            // and outMimeType instead; on a decoding error the sizes are set to -1.
            BitmapFactory.decodeFile(filePath, options)
            options
        }
    }

    /**
     * On success onCompleted fires after onSuccess, and on failure it fires after onError, so
     * callers can end a loading state in one place.
     */
    private fun RequestBuilder<Drawable>.registerListeners(
        onSuccess: ((Drawable) -> Unit)?,
        onError: (() -> Unit)?,
        onCompleted: (() -> Unit)?
    ): RequestBuilder<Drawable> = listener(object : RequestListener<Drawable> {
        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            onSuccess?.invoke(resource)
            onCompleted?.invoke()
            // Let Glide continue and update the target itself
            return false
        }

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            onError?.invoke()
            onCompleted?.invoke()
            // Returning false lets Glide go on to handle the failure on the target itself, for
            // example by showing an error drawable.
            return false
        }
    })

    /**
     * Maps the enum onto Glide's built-in request options. The when is exhaustive, so adding a new
     * enum value forces an update here and in toGlide.
     */
    @SuppressLint("CheckResult")
    private fun RequestBuilder<Drawable>.applyTransformation(transformation: ImageLoaderTransformation): RequestBuilder<Drawable> {
        return when (transformation) {
            CIRCLE -> circleCrop()
            // Same mapping as toGlide, so both load paths give BLUR the same blur setup.
            BLUR -> transform(BlurTransformation(BLUR_RADIUS))
            CENTER_CROP -> centerCrop()
        }
    }

    /**
     * A one-to-one mapping onto Glide's Priority, which orders requests waiting in Glide's queue.
     */
    private fun RequestBuilder<Drawable>.applyPriority(priority: ImageLoaderPriority) = priority(
        when (priority) {
            IMMEDIATE -> Priority.IMMEDIATE
            HIGH -> Priority.HIGH
            NORMAL -> Priority.NORMAL
            LOW -> Priority.LOW
        }
    )

    /**
     * Bitmap-level equivalents of applyTransformation, needed because MultiTransformation takes
     * Transformation<Bitmap> instances rather than builder calls.
     */
    private fun ImageLoaderTransformation.toGlide(): Transformation<Bitmap> = when (this) {
        CIRCLE -> CircleCrop()
        BLUR -> BlurTransformation(BLUR_RADIUS)
        CENTER_CROP -> CenterCrop()
    }

    companion object {
        /**
         * Shared by applyTransformation and toGlide, so single-transformation and
         * multi-transformation loads blur identically.
         */
        private const val BLUR_RADIUS = 25
    }
}
