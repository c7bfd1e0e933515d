/*
 * Stores and reads per-timestamp thumbnail bitmaps as files under one root folder, each file named
 * after its millisecond key. doesFileExist creates the folder if needed and checks for the file.
 * downloadBmp writes a bitmap through a temporary file, and getBitmapFromCash decodes a stored
 * file at reduced size.
 */
package com.beldarex.presentation.ui.timeline

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

internal class BitmapDownloadProvider(private val thumbnailRoot: String) {

    private val JPG = ".jpg"

    fun doesFileExist(ms: Long): Boolean {
        val folder = File(thumbnailRoot)
        if (!folder.exists()) {
            folder.mkdirs()
        }
        return File(thumbnailRoot, "${ms}$JPG").exists()
    }

    /**
     * The bitmap is written to a "temp_" file and renamed afterwards, so the final name appears
     * only once the stream is closed. Only doesFileExist creates the folder.
     */
    fun downloadBmp(bmp: Bitmap, ms: Long) {
        try {
            val bitmapName = "$ms$JPG"
            val temp = File(thumbnailRoot, "temp_$bitmapName")
            val target = File(thumbnailRoot, bitmapName)

            FileOutputStream(temp).use { out ->
                bmp.compress(Bitmap.CompressFormat.PNG, 50, out)
            }
            temp.renameTo(target)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    fun getBitmapFromCash(ms: Long): Bitmap? {
        val imageFile = File(thumbnailRoot, "${ms}$JPG")
        val options = BitmapFactory.Options()
        options.inPreferredConfig = Bitmap.Config.RGB_565
        options.inJustDecodeBounds = false
        // A sample size of 2 halves each dimension, so a stored 320x180 image decodes as 160x90.
        options.inSampleSize = 2
        val bitmap = BitmapFactory.decodeFile(imageFile.absolutePath, options)
        return bitmap
    }

    fun getBitmapName(ms: Long): String {
        return File(thumbnailRoot, "${ms}$JPG").absolutePath
    }
}
