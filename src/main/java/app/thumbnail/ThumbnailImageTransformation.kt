/*
 * Glide bitmap transformation that redraws a video thumbnail into an output-sized bitmap with
 * rounded corners. The thumbnail is scaled by one factor chosen from the video's orientation and
 * centred on a black background. The scaled size is reported to the optional callback before
 * drawing. The disk cache key is built from the class name alone.
 */
package app.thumbnail

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.util.Size
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import com.valrebex.create.framework.domain.model.Orientation
import java.security.MessageDigest
import ui.video.UiVideo

class ThumbnailImageTransformation(
    private val cornerRadius: Int,
    private val video: UiVideo,
    private val onSizeChanged: ((Size) -> Unit)?
) : BitmapTransformation() {

    private val backgroundColor = Color.BLACK

    override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        // Portrait and square thumbnails fit the output height, landscape ones the width
        var scale = outWidth.toFloat() / toTransform.width
        // Example: a 100x200 portrait source into a 300x300 output gives scale 1.5 and a 150x300
        // image; landscape keeps the width ratio.
        scale = when (video.thumbnailOrientation) {
            Orientation.PORTRAIT, Orientation.SQUARE -> outHeight.toFloat() / toTransform.height
            Orientation.LANDSCAPE -> scale
        }

        val scaledWidth = toTransform.width * scale
        val scaledHeight = toTransform.height * scale
        // Reported before drawing, truncated to whole pixels, and even when the image overflows
        // the output.
        onSizeChanged?.invoke(Size(scaledWidth.toInt(), scaledHeight.toInt()))

        val matrix = Matrix()
        matrix.setScale(scale, scale)
        // Centres the image. In the example the offsets are (300-150)/2 = 75 and 0; a negative
        // offset crops both sides evenly.
        matrix.postTranslate((outWidth - scaledWidth) / 2, (outHeight - scaledHeight) / 2)

        // Filling the whole pooled bitmap with black matters because a reused pool bitmap may keep
        // old pixels.
        val bitmap = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(backgroundColor)
        canvas.drawBitmap(toTransform, matrix, Paint(Paint.DITHER_FLAG or Paint.FILTER_BITMAP_FLAG))

        // Rounding runs on the full output, so the black bars get the corners too.
        return TransformationUtils.roundedCorners(pool, bitmap, cornerRadius)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES)
    }

    private val ID_BYTES = ThumbnailImageTransformation::class.java.name.toByteArray(Key.CHARSET)
}
