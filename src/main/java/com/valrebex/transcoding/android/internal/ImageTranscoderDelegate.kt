/*
 * Re-encodes an image as a JPEG at the requested quality, down-sampling and scaling it against a
 * 1600-pixel limit and rotating it by its EXIF orientation. transcodeIfNeeded wraps the work with
 * listener callbacks and marks the output through the FileManager. transcode runs on the IO
 * dispatcher. It reads the bounds to pick a power-of-two sample size, decodes the image, builds a
 * scale-and-rotate Matrix and writes the result. Out-of-memory errors and undecodable images
 * become ErrorList errors.
 */
package com.valrebex.transcoding.android.internal

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import com.beldarex.transcoding.FileManager
import com.beldarex.transcoding.ImageTranscodingError
import com.beldarex.transcoding.ImageTranscodingListener
import com.beldarex.transcoding.TranscoderFallbackType
import com.beldarex.transcoding.TranscoderType
import com.beldarex.transcoding.TranscodingParams
import com.beldarex.transcoding.TranscodingProgressListener
import androidx.exifinterface.media.ExifInterface
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ImageTranscoderDelegate(
    private val fileManager: FileManager,
    private val errorInterceptor: (Throwable) -> Unit
) {

    /**
     * Compared by value in transcode: a matrix with scale 1 and no rotation equals it, and the
     * decoded bitmap is then written without a transformed copy.
     */
    private val identity = Matrix()

    suspend fun transcodeIfNeeded(
        outputFile: File,
        params: TranscodingParams,
        listener: TranscodingProgressListener?
    ): File {
        val inputFile = File(params.filePathSrc)
        // Without a quality the input is returned untouched and no listener callback runs.
        val quality = params.transcodeQuality ?: return inputFile
        try {
            listener?.onTranscodingStarted(TranscoderFallbackType.NONE)
            transcode(
                inputFile = inputFile,
                outputFile = outputFile,
                quality = quality,
                listener = listener as? ImageTranscodingListener
            )
            fileManager.markFileAsTranscoded(
                file = outputFile,
                transcoderType = TranscoderType.NATIVE_IMAGE
            )
            listener?.onTranscodingSuccess(existedFile = false)
            return outputFile
        } catch (e: ImageTranscodingError) {
            errorInterceptor(e)
            listener?.onTranscodingError(
                TranscoderType.NATIVE_IMAGE.mediaCodec,
                params,
                1,
                e
            )
            throw e
        }
    }

    private suspend fun transcode(
        inputFile: File,
        outputFile: File,
        quality: Int,
        listener: ImageTranscodingListener?
    ) = withContext(Dispatchers.IO) {
        // Decoding takes two passes over two separate streams: a bounds-only read that chooses
        // inSampleSize, then the real decode with those options.
        val options = createSampleSizedOptions(inputFile)
        val rawBitmap = try {
            decodeBitmap(inputFile, options)
        } catch (oom: OutOfMemoryError) {
            throw ErrorList.outOfMemory()
        } ?: throw ErrorList.couldNotDecode()
        val matrix = createTransformationMatrix(inputFile, options)
        var scaledBitmap: Bitmap = rawBitmap
        try {
            if (matrix != identity) {
                scaledBitmap = Bitmap.createBitmap(
                    rawBitmap,
                    0, 0,
                    rawBitmap.width, rawBitmap.height,
                    matrix, true
                )
            }
            // The reported size is the size after scaling and rotation, so a 90-degree turn swaps
            // width and height.
            listener?.onSizeChanged(scaledBitmap.width, scaledBitmap.height)
            BufferedOutputStream(FileOutputStream(outputFile), DEFAULT_BUFFER_SIZE).use {
                scaledBitmap.compress(Bitmap.CompressFormat.JPEG, quality, it)
            }
        } catch (outOfMemory: OutOfMemoryError) {
            throw ErrorList.outOfMemory()
        } finally {
            scaledBitmap.recycle()
            rawBitmap.recycle()
        }
    }

    @Throws(FileNotFoundException::class)
    private fun inputStream(file: File) = file.inputStream().buffered()

    private fun createTransformationMatrix(file: File, options: BitmapFactory.Options, maxDimension: Int = MAX_BITMAP_SIZE): Matrix {
        val matrix = Matrix()

        // Fits the longer side to maxDimension and only ever shrinks. For example, a
        // 3200x2400 bitmap gives 1600/3200 = 0.5, producing 1600x1200, while 800x600 stays at 1.0.
        val scale = minOf(1f, maxDimension / maxOf(options.outWidth, options.outHeight).toFloat())
        matrix.setScale(scale, scale)

        // EXIF orientation, defaulting to 1 (normal) when the tag is missing
        val orientation = ExifInterface(file).getAttributeInt("Orientation", 1)
        val rotationDegrees = when (orientation) {
            6, 7 -> 90
            3, 4 -> 180
            5, 8 -> 270
            else -> 0
        }
        matrix.preRotate(rotationDegrees.toFloat())
        return matrix
    }

    @Throws(FileNotFoundException::class)
    private fun decodeBitmap(file: File, options: BitmapFactory.Options): Bitmap? {
        return inputStream(file).use {
            BitmapFactory.decodeStream(it, null, options)
        }
    }

    @Throws(FileNotFoundException::class)
    private fun createSampleSizedOptions(file: File): BitmapFactory.Options {
        return inputStream(file).use {
            val options = BitmapFactory.Options().apply {
                inJustDecodeBounds = true
            }
            BitmapFactory.decodeStream(it, null, options)
            options.inSampleSize = determineSampleSize(options)
            // The bounds pass consumes the first stream, which is why decodeBitmap opens its own.
            // Resetting inJustDecodeBounds lets the returned options decode pixels.
            options.inJustDecodeBounds = false
            options
        }
    }

    /**
     * Doubles the sample size while both halved sides, divided by it, stay at or above the limit.
     * For 6400x4800, the halves 3200x2400 pass at 1, but at 2 the height 1200 is below 1600, so
     * the result is 2. 2000x1000 stays at 1.
     */
    private fun determineSampleSize(options: BitmapFactory.Options, maxWidth: Int = MAX_BITMAP_SIZE, maxHeight: Int = MAX_BITMAP_SIZE): Int {
        val width = options.outWidth
        val height = options.outHeight
        var inSampleSize = 1
        if (width > maxWidth || height > maxHeight) {
            val halfWidth = width / 2
            val halfHeight = height / 2
            while (halfWidth / inSampleSize >= maxWidth && halfHeight / inSampleSize >= maxHeight) {
                inSampleSize *= 2
            }
        }
        return inSampleSize
    }

}

private const val MAX_BITMAP_SIZE = 1600
