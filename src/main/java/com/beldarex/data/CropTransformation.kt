/*
 * Crops a region given as fractions of the source size out of a bitmap, for use as a Glide
 * transformation. transform scales the fractions by the source size, takes a bitmap of that size
 * from the pool and draws the region into it. The disk cache key mixes the id bytes with the four
 * floats. equals and hashCode both go through Params, so equal fractions give equal
 * transformations.
 */
package com.beldarex.data

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import java.nio.ByteBuffer
import java.security.MessageDigest
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.util.Util

// x, y, width and height are fractions of the source bitmap's size.
class CropTransformation(
    val x: Float,
    val y: Float,
    val width: Float,
    val height: Float
) : BitmapTransformation() {
    val id = "com.valrebex.data.CropTransformation"
    /**
     * Encoded once with Glide's key charset; these bytes go into the digest before the float
     * values.
     */
    val idBytes: ByteArray = id.toByteArray(Key.CHARSET)
    val params: Params = Params(x, y, width, height)

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(idBytes)
        // Sixteen bytes hold four 4-byte floats in the order x, y, width, height; changing the
        // order or the encoding changes every cached key.
        messageDigest.update(
            ByteBuffer.allocate(16)
                .putFloat(params.x)
                .putFloat(params.y)
                .putFloat(params.width)
                .putFloat(params.height)
                .array()
        )
    }

    override fun equals(other: Any?): Boolean {
        // A null or a different type gives false, since the safe cast yields null and null never
        // equals params.
        return (other as? CropTransformation)?.params == params
    }

    override fun hashCode(): Int {
        return Util.hashCode(id.hashCode(), params.hashCode())
    }

    public override fun transform(
        pool: BitmapPool,
        srcBitmap: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        // toInt truncates, so a width of 0.5 on a 801-pixel source gives 400; the result size
        // depends only on the fractions and the source, not on outWidth or outHeight.
        val resWidth = (width * srcBitmap.width).toInt()
        val resHeight = (height * srcBitmap.height).toInt()

        val result = pool.get(
            resWidth,
            resHeight,
            Bitmap.Config.ARGB_8888
        )

        val canvas = Canvas(result)

        // For x = 0.25 on an 800-pixel source, left is 200, and the source rectangle runs from 200
        // to 200 + resWidth.
        val left = (x * srcBitmap.width).toInt()
        val top = (y * srcBitmap.height).toInt()
        canvas.drawBitmap(
            srcBitmap, Rect(left, top, left + resWidth, top + resHeight),
            Rect(0, 0, resWidth, resHeight), null
        )

        return result
    }
}
