/*
 * Turns a mask image into an alpha mask whose opacity comes from its red channel.
 */
package com.beldarex.presentation.ui.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Bitmap.Config.ARGB_8888
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool

internal class WhiteToTransparentTransformation(url: String) : Transformation(url) {
    override fun transform(
        context: Context,
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        val width = toTransform.width
        val height = toTransform.height
        // Reads all pixels into one array, one row per width entries, and builds a new bitmap of
        // the same size.
        val pixels = IntArray(width * height)
        toTransform.getPixels(pixels, 0, width * 1, 0, 0, width, height)
        val maskRGB = 0x00FFFFFF
        // Moves the red channel into alpha and inverts it: white becomes transparent, black stays opaque.
        for (i in pixels.indices) {
            // The result's RGB is always zero, so every pixel is black with alpha equal to 255
            // minus red. For example, red 0x40 gives alpha 0xBF.
            pixels[i] = (pixels[i] shl 8 and maskRGB.inv()).inv() and maskRGB.inv()
        }
        return Bitmap.createBitmap(pixels, width, height, ARGB_8888)
    }
}
