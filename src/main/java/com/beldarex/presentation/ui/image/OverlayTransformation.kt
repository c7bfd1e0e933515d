/*
 * Draws a bitmap from a separately submitted request over the incoming bitmap, scaled to the
 * incoming bitmap's size.
 */
package com.beldarex.presentation.ui.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.request.FutureTarget

internal class OverlayTransformation(
    private val future: FutureTarget<Bitmap>,
    key: String
) : Transformation(key) {
    override fun transform(
        context: Context,
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        val width = toTransform.width
        val height = toTransform.height
        // future.get() blocks until the overlay bitmap is ready, and the bitmap is then
        // filtered-scaled to match the input.
        val bitmap = Bitmap.createScaledBitmap(future.get(), width, height, true)
        // The overlay is drawn in place, which requires toTransform to be mutable. The same bitmap
        // is returned.
        Canvas(toTransform).apply { drawBitmap(bitmap, 0f, 0f, null) }
        return toTransform
    }
}
