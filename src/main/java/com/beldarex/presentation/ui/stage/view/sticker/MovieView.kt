/*
 * Image view that plays an animated image decoded from a file with android.graphics.Movie. setFile
 * loads the movie and takes its intrinsic size from BitmapFactory options the caller has already
 * filled. setTime picks the frame, and onDraw scales that frame from the image size to the view
 * size.
 */
package com.beldarex.presentation.ui.stage.view.sticker

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Movie
import androidx.appcompat.widget.AppCompatImageView
import java.io.File
import java.io.FileInputStream

open class MovieView(context: Context) : AppCompatImageView(context) {

    private var movie: Movie? = null
    private var duration: Int = 0

    private var imageHeight: Int = 0
    private var imageWidth: Int = 0

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        movie?.let {
            if (width > 0 && height > 0) {
                canvas.drawColor(Color.TRANSPARENT)
                canvas.save()
                canvas.scale(width.toFloat() / imageWidth.toFloat(), height.toFloat() / imageHeight.toFloat())
                it.draw(canvas, 0f, 0f)
                canvas.restore()
            }
        }
    }

    fun setFile(filePath: String, config: BitmapFactory.Options) {
        val file = File(filePath)
        movie = Movie.decodeStream(FileInputStream(file))
        duration = movie?.duration() ?: 0
        // outWidth and outHeight must already hold the decoded image bounds, because onDraw
        // divides the view size by them.
        imageWidth = config.outWidth
        imageHeight = config.outHeight
        invalidate()
    }

    fun setTime(time: Int) {
        var time = time
        movie?.let {
            if (duration <= 0) return
            // Times past the duration wrap around: with a 1000 ms movie, 2500 becomes 500, while a
            // time equal to the duration is kept as is.
            if (time > duration) {
                time %= duration
            }

            it.setTime(time)
            invalidate()
        }
    }
}
