/*
 * Clips a bitmap with a mask drawable that is loaded elsewhere, blocking on its future when Glide
 * runs the transformation.
 */
package com.beldarex.presentation.ui.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Bitmap.Config.ARGB_8888
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.Drawable
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import java.util.concurrent.Future

/*
 * Draws the mask drawable and composites the source bitmap onto it
 * with a Porter-Duff mode chosen by the inverted flag.
 */
internal class MaskTransformation(
    private val future: Future<Drawable>,
    key: String,
    inverted: Boolean
) :
    Transformation(key + inverted) {
    /**
     * SRC_IN keeps source pixels only where the mask is opaque, and SRC_OUT keeps them only where
     * it is transparent. Because the key includes the inverted flag, the two variants are cached
     * separately.
     */
    private val paint: Paint = Paint().apply {
        val mode = if (inverted) PorterDuff.Mode.SRC_OUT else PorterDuff.Mode.SRC_IN
        xfermode = PorterDuffXfermode(mode)
    }

    override fun transform(
        context: Context,
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        // future.get() blocks the transforming thread until the mask drawable is ready. A failed
        // mask load surfaces here as an exception.
        val length = future.get()
        val width = toTransform.width
        val height = toTransform.height
        // The output takes the source's size, ignoring outWidth and outHeight, and gets an alpha
        // channel so the clipped areas can stay transparent.
        val bitmap = pool.get(width, height, ARGB_8888).apply {
            setHasAlpha(true)
            density = toTransform.density
        }
        val canvas = Canvas(bitmap)
        // The mask is stretched to the source bounds before the source is composited onto it.
        length.apply { setBounds(0, 0, width, height) }.draw(canvas)
        canvas.drawBitmap(toTransform, 0f, 0f, paint)
        return bitmap
    }
}
