/*
 * Turns an ACTION_SEND or ACTION_SEND_MULTIPLE intent into a list of LocalGallerySharedItem
 * entries holding a display name and file size. getSharedMediaIds picks single or multiple mode
 * from the intent action. retrieveMediaIdsFromBundle then reads the EXTRA_STREAM URIs and keeps
 * only those whose content-resolver MIME type starts with image/ or video/. extractSharedItemData
 * queries each kept URI for its name and size, and URIs whose query throws are left out of the
 * result.
 */
package com.beldarex.presentation.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.provider.MediaStore
import com.beldarex.data.repository.gallery.local.getLongValue
import com.beldarex.data.repository.gallery.local.getStringValue
import com.beldarex.presentation.ui.creation.model.LocalGallerySharedItem
import logging.AppLogger

class SharedIntentMediaParserImpl(private val context: Context) : SharedIntentMediaParser {

    /**
     * Reads the first row of the URI's query, choosing the MediaStore image or video column names
     * from the MIME type, so a video URI uses the video name and size columns. A null or empty
     * cursor still yields an item with both fields null, while an exception yields null, which the
     * caller skips.
     */
    private fun extractSharedItemData(uri: Uri): LocalGallerySharedItem? = try {
        val cursor = context.contentResolver.query(uri, null, null, null, null)
        val item = when {
            cursor != null && cursor.moveToNext() -> {
                val imageFileNameIndex = if (isImage(uri)) DISPLAY_NAME_IMAGE else DISPLAY_NAME_VIDEO
                val imageFileName = cursor.getStringValue(imageFileNameIndex)
                val imageSizeIndex = if (isImage(uri)) IMAGE_SIZE else VIDEO_SIZE
                val imageSize = cursor.getLongValue(imageSizeIndex)
                LocalGallerySharedItem(
                    displayName = imageFileName,
                    fileSize = imageSize
                )
            }
            else -> {
                // A URI whose query returns no rows still produces an entry, so the shared item is
                // listed even without metadata.
                LocalGallerySharedItem(null, null)
            }
        }
        cursor?.close()
        item
    } catch (e: Exception) {
        AppLogger.e("failed to get cursor: exception = [$e]")
        null
    }

    private fun isMedia(uri: Uri) = isImage(uri) || isVideo(uri)

    /**
     * A URI the resolver returns no MIME type for counts as neither image nor video, so it is
     * filtered out.
     */
    private fun isImage(uri: Uri): Boolean {
        val mimeType = context.contentResolver?.getType(uri)
        return mimeType?.startsWith("image/") ?: false
    }

    private fun isVideo(uri: Uri): Boolean {
        val mimeType = context.contentResolver?.getType(uri)
        return mimeType?.startsWith("video/") ?: false
    }


    /**
     * Returns an empty list when the extras are null or lack EXTRA_STREAM. In multiple mode each
     * URI is filtered on its own, so only the URIs that fail are dropped; for example, three URIs
     * where the second has an audio type give a two-item list.
     */
    private fun retrieveMediaIdsFromBundle(extras: Bundle?, isMultipleItems: Boolean) =
        arrayListOf<LocalGallerySharedItem>().apply {
            if (extras != null && extras.containsKey(Intent.EXTRA_STREAM)) {
                if (isMultipleItems) {
                    extras.getParcelableArrayList<Parcelable>(Intent.EXTRA_STREAM)?.forEach {
                        val uri = it as Uri? ?: return@forEach
                        if (!isMedia(uri)) return@forEach
                        val sharedItemData = extractSharedItemData(uri) ?: return@forEach
                        add(sharedItemData)
                    }
                } else {
                    val uri = extras.getParcelable<Parcelable>(Intent.EXTRA_STREAM) as? Uri
                    if (uri != null) {
                        // return@apply leaves the apply block only, so the method returns the
                        // still-empty list.
                        if (!isMedia(uri)) return@apply
                        val singleItemData = extractSharedItemData(uri) ?: return@apply
                        add(singleItemData)
                    }
                }
            }
        }

    /**
     * Any other action, including a null action, gives an empty list.
     */
    override fun getSharedMediaIds(intent: Intent): List<LocalGallerySharedItem> {
        return when (intent.action) {
            Intent.ACTION_SEND -> {
                retrieveMediaIdsFromBundle(intent.extras, false)
            }
            Intent.ACTION_SEND_MULTIPLE -> {
                retrieveMediaIdsFromBundle(intent.extras, true)
            }
            else -> arrayListOf()
        }
    }

    companion object {
        private const val DISPLAY_NAME_VIDEO = MediaStore.Video.Media.DISPLAY_NAME
        private const val DISPLAY_NAME_IMAGE = MediaStore.Images.Media.DISPLAY_NAME
        private const val IMAGE_SIZE = MediaStore.Images.Media.SIZE
        private const val VIDEO_SIZE = MediaStore.Video.Media.SIZE
    }
}
