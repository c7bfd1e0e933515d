/*
 * Declares an image loading contract. Its overloads put an image from a URL or an in-memory Bitmap
 * into an ImageView, with an optional placeholder resource, transformations, priority, and
 * success, error and completion callbacks; one overload also takes a Fragment. getImageConfig
 * suspends and returns BitmapFactory.Options for a file path.
 */
package com.beldarex.data

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment

interface ImageLoader {

    fun load(
        into: ImageView,
        url: String,
        @DrawableRes
        placeholder: Int? = null,
        transformation: ImageLoaderTransformation? = null,
        priority: ImageLoaderPriority? = null,
        onSuccess: ((drawable: Drawable) -> Unit)? = null,
        onError: (() -> Unit)? = null,
        onCompleted: (() -> Unit)? = null
    )

    fun load(
        into: ImageView,
        url: String,
        transformations: List<ImageLoaderTransformation>
    )

    fun load(
        bitmap: Bitmap,
        into: ImageView,
        @DrawableRes
        placeholder: Int? = null,
    )

    fun load(
        fragment: Fragment,
        into: ImageView,
        url: String,
        onSuccess: ((drawable: Drawable) -> Unit)? = null,
        onError: (() -> Unit)? = null,
        onCompleted: (() -> Unit)? = null
    )

    suspend fun getImageConfig(filePath: String): BitmapFactory.Options

    /**
     * Puts url before into, so positional calls with the ImageView first reach the first overload,
     * and calls with the url first reach this one.
     */
    fun load(
        url: String,
        into: ImageView,
        transformation: ImageLoaderTransformation? = null
    )
}
