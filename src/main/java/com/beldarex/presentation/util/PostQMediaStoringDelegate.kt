/*
 * Creates capture entries directly in the shared Media Store, so it asks for no storage permission
 * and needs no later scan. createTemporaryFile inserts a row with display name, MIME type and
 * relative folder, and records that relative path in filePathComponent. addFileToMediaStore then
 * hands the stored path straight to its callback.
 */
package com.beldarex.presentation.util

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import com.beldarex.presentation.util.CameraHelper.Action
import com.beldarex.presentation.util.CameraHelper.Configuration
import java.io.File

internal class PostQMediaStoringDelegate : MediaStoringDelegate() {

    override fun permissions(): Array<String> = arrayOf()
    override fun addFileToMediaStore(context: Context, onFileScanned: (String?) -> Unit) {
        onFileScanned(filePathComponent) // already in media store
    }

    override fun createTemporaryFile(
        context: Context,
        action: Action,
        configuration: Configuration
    ): Uri? = with(context.contentResolver) {
        // The extension is not used here; the entry gets a MIME type instead.
        val (prefix, _, relativeDirectory) = componentsOf(action)

        val (mimeType, contentUri) = when (action) {
            Action.TAKE_PHOTO -> "image/jpeg" to MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            Action.TAKE_VIDEO -> "video/mp4" to MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        }
        val displayName = prefix + dateFormatter.format(System.currentTimeMillis())
        val separator = File.separator
        val path = relativeDirectory + separator + configuration.directoryName
        // Holds the relative path with no extension, e.g. Pictures/<directoryName>/IMG_ followed
        // by the timestamp; addFileToMediaStore returns this value.
        filePathComponent = path + separator + displayName

        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, displayName)
            put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
            put(MediaStore.MediaColumns.RELATIVE_PATH, path)
        }

        // Returns the new entry's content Uri, or null if the resolver cannot insert it.
        insert(contentUri, values)
    }
}
