/*
 * Reads audio metadata for a URI on the IO dispatcher and returns it as a MusicInfo, putting
 * localized placeholder strings and zero numbers in place of missing values. One lazily created
 * MediaMetadataRetriever is reused for every call, so dispose belongs after the last getMusicInfo.
 * File size comes from a separate content resolver query. Any throwable during extraction is
 * logged, and the caller gets an all-placeholder result instead of the error.
 */
package com.beldarex.presentation.ui.music.viewmodel.uploading

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.OpenableColumns
import com.beldarex.data.repository.gallery.local.getLongValue
import com.beldarex.presentation.R
import logging.AppLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MusicInfoRetrieverImpl(private val context: Context) : MusicInfoRetriever {

    /**
     * Created on first access and reused across calls; each getMusicInfo call replaces its data
     * source.
     */
    private val retriever: MediaMetadataRetriever by lazy { MediaMetadataRetriever() }

    override suspend fun getMusicInfo(uri: String): MusicInfoRetriever.MusicInfo = withContext(Dispatchers.IO) {
        // Resolved before the try block so the fallback in catch can use the same strings.
        val unknownFileTitle = context.getString(R.string.core_local_music_title_unknown)
        val unknownFileArtist = context.getString(R.string.core_local_music_unknown_format)
        val unknownArtist = context.getString(R.string.core_local_music_artist)
        try {
            retriever.setDataSource(context, Uri.parse(uri))

            // A non-numeric bitrate or duration makes toLong throw, which the catch below turns
            // into a fully placeholder result rather than a partial one.
            MusicInfoRetriever.MusicInfo(
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE)
                    ?: unknownFileTitle,
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST)
                    ?: unknownArtist,
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE)?.toLong()
                    ?: 0L,
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong()
                    ?: 0L,
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE)
                    ?: unknownFileArtist,
                getSizeFromUri(context, uri) ?: 0L
            )
        } catch (e: Throwable) {
            // The error is only logged; callers can't tell a failed read from a file with no
            // metadata.
            AppLogger.d(e)
            MusicInfoRetriever.MusicInfo(
                unknownFileTitle,
                unknownArtist,
                0L,
                0L,
                unknownFileArtist,
                0L
            )
        }
    }

    /**
     * Returns null when parsing fails, no cursor comes back, or the cursor has no rows; the caller
     * maps null to 0.
     */
    private fun getSizeFromUri(context: Context, uri: String): Long? {
        val fileUri = try {
            Uri.parse(uri)
        } catch (e: Exception) {
            return null
        }

        val cursor = context.contentResolver.query(
            fileUri,
            arrayOf(OpenableColumns.SIZE),
            null,
            null,
            null
        )
        // use closes the cursor even when reading the column throws.
        return cursor?.use {
            if (it.moveToFirst()) {
                it.getLongValue(OpenableColumns.SIZE)
            } else {
                null
            }
        }
    }

    /**
     * Releases the retriever, so getMusicInfo should not be called afterwards.
     */
    override fun dispose() {
        retriever.release()
    }
}
