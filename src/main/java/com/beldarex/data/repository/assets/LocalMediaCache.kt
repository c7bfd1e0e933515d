/*
 * Keeps cached media file paths and one-shot scene flags in one private SharedPreferences store.
 * Path entries are keyed by source hash and stored as "<path>/<modified>", which the readers split
 * at the last slash.
 */
package com.beldarex.data.repository.assets

import android.content.Context
import android.content.SharedPreferences
import com.beldarex.domain.model.MediaFile
import com.beldarex.domain.model.draft.DraftUploadMeta

class LocalMediaCache private constructor(
    private val delegate: SharedPreferences,
) {

    constructor(context: Context) : this(
        context.getSharedPreferences("media_cash", Context.MODE_PRIVATE),
    )

    fun containsFilePathOf(sourceHash: String?): Boolean =
        delegate.getString(sourceHash, null) != null

    /**
     * Example: "/media/a.mp4/1234" gives path "/media/a.mp4" and modified 1234; the text after the
     * last slash must parse as a Long or toLong throws.
     */
    fun fileMetadataOrNullOf(sourceHash: String): Metadata? =
        delegate.getString(sourceHash, null)
            ?.let {
                Metadata(
                    path = it.substringBeforeLast("/"),
                    modified = it.substringAfterLast("/").toLong(),
                )
            }

    fun filePathOrNullOf(sourceHash: String): String? =
        delegate.getString(sourceHash, null)
            ?.substringBeforeLast("/")

    /**
     * Reads and sets the flag in one call, so only the first call per scene id returns true;
     * apply() writes asynchronously.
     */
    fun isShownForFirstTime(sceneId: String?): Boolean {
        if (delegate.getBoolean(sceneId, false)) return false
        delegate.edit().putBoolean(sceneId, true).apply()
        return true
    }

    fun removeEntryOf(sourceHash: String) {
        delegate.edit().remove(sourceHash).apply()
    }

    fun setCacheFilePathOf(
        file: MediaFile,
        meta: DraftUploadMeta,
    ) {
        // Writes nothing unless the file and meta share a uuid and the file is local.
        if (file.uuid == meta.uuid && file.isLocalMedia) {
            // Stored as "<path>/<modified date>"
            setCacheFilePathOf(
                sourceHash = meta.hash,
                path = "${file.localFilePath}/${file.modifiedDate}",
            )
        }
    }

    fun setCacheFilePathOf(
        sourceHash: String?,
        path: String,
    ) {
        delegate.edit().putString(sourceHash, path).apply()
    }

    data class Metadata(
        val path: String,
        val modified: Long,
    )
}
