/*
 * Creates capture files as real files in the public external storage folder and shares them
 * through a FileProvider Uri, which needs the write-storage permission. createTemporaryFile stores
 * the file's absolute path in filePathComponent. addFileToMediaStore must be called after the
 * media is written, because it scans that path so that other apps can see the file.
 */
package com.beldarex.presentation.util

import android.Manifest
import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment
import androidx.core.content.FileProvider
import com.beldarex.presentation.extensions.mkdirIfMissing
import com.beldarex.presentation.util.CameraHelper.Action
import com.beldarex.presentation.util.CameraHelper.Configuration
import logging.AppLogger
import java.io.File
import java.io.IOException

internal class PreQMediaStoringDelegate : MediaStoringDelegate() {

    override fun permissions(): Array<String> = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)

    override fun addFileToMediaStore(context: Context, onFileScanned: (String?) -> Unit) {
        // When no path is stored or the file is missing, e.g. after a failed create, nothing is
        // scanned and the callback is never invoked.
        val file = filePathComponent?.let { File(it) }
        if (file != null && file.exists()) {
            MediaScannerConnection.scanFile(
                context,
                arrayOf(file.absolutePath),
                null
            ) { _, _ ->
                onFileScanned(filePathComponent)
            }
        }
    }

    override fun createTemporaryFile(context: Context, action: Action, configuration: Configuration): Uri? {
        var capturedContentUri: Uri? = null
        try {
            // The prefix with the timestamp, plus the random digits that createTempFile adds,
            // keeps names unique, e.g. IMG_<timestamp><digits>.jpg inside
            // Pictures/<directoryName>.
            val (prefix, suffix, directory) = componentsOf(action)
            val storageDir = Environment.getExternalStoragePublicDirectory(directory)
            val mediaDir = storageDir.mkdirIfMissing()
            val photosDir = File(mediaDir, configuration.directoryName).mkdirIfMissing()
            val photoFile = File.createTempFile(
                "$prefix${dateFormatter.format(System.currentTimeMillis())}",
                suffix,
                photosDir
            )
            filePathComponent = photoFile.absolutePath
            // Throws IllegalArgumentException when the provider authority's configured paths do
            // not cover photosDir; the catch below logs it and null is returned.
            capturedContentUri = FileProvider.getUriForFile(context, configuration.providerAuthority, photoFile)
        } catch (e: IOException) {
            AppLogger.logError("error: " + e.localizedMessage)
        } catch (e: IllegalArgumentException) {
            AppLogger.logError(
                "Check you FileProvider. Look at Configuration for details. error: " +
                    e.localizedMessage
            )
        }
        return capturedContentUri
    }
}
