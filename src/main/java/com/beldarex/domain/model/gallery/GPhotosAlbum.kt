/*
 * Describes an album with an item count, sharing flag and thumbnail, plus a shared all-media
 * instance recognised by its reserved id.
 */
package com.beldarex.domain.model.gallery

data class GPhotosAlbum(
    val id: String,
    val name: String,
    val items: Int,
    val isShared: Boolean,
    val thumb: String
) {

    /**
     * State of the particular album if marked as All Media Album
     */
    val isAllMediaAlbum: Boolean
        get() = id == ALL_MEDIA_ALBUM_ID

    companion object {
        const val THUMB_EMPTY = ""
        private const val ALL_MEDIA_ALBUM_ID = "ALL_MEDIA_ALBUM_ID"
        private const val ALL_MEDIA_ALBUM_ITEMS = -1

        /**
         * Built with an item count of -1 and THUMB_EMPTY as both name and thumbnail;
         * isAllMediaAlbum checks only the id.
         */
        val allMediaAlbum = GPhotosAlbum(
            ALL_MEDIA_ALBUM_ID,
            THUMB_EMPTY,
            ALL_MEDIA_ALBUM_ITEMS,
            false,
            THUMB_EMPTY
        )
    }
}
