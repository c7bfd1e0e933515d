package com.beldarex.presentation.ui.creation.model

/**
 * Sealed class [StoryItem] representing different types of elements that can be in a story.
 * This design provides type-safety when handling different items in a list.
 */
sealed class StoryItem(val itemId: String, val itemUuid: String) {

    // --- Configurable Items ---

    /**
     * A sealed base class for special configuration items in the story, like business info.
     * @param id The unique identifier for the item, used as both item id and item uuid.
     * @param iconRes The drawable resource ID for the item's icon.
     * @param textRes The string resource ID for the item's text.
     */
    sealed class ConfigItem(
        private val id: String,
        val iconRes: Int,
        val textRes: Int,
    ) : StoryItem(id, id) {

        /**
         * The same confId becomes both itemId and itemUuid. Equality covers every constructor
         * field, so two entries with one id but different text or flags are not equal.
         */
        data class BusinessInfo(
            private val confId: String,
            private val icon: Int,
            private val text: Int,
            val logoUrl: String = "",
            val name: String = "",
            val socialInfo: String = "",
            val tagline: String = "",
            val isEnabled: Boolean = false,
        ) : ConfigItem(
            id = confId,
            iconRes = icon,
            textRes = text,
        )
    }

    // --- Media Items ---

    /**
     * A sealed base class for all media items (Image, Video).
     * It holds properties common to all media types.
     * @param mediaItemId Identifier of the item.
     * @param mediaItemUuid Unique identifier of the item.
     * @param isRecent Whether the item is a recent one.
     * @param isSelected The initial selection state.
     */
    sealed class MediaItem(
        mediaItemId: String,
        mediaItemUuid: String,
        val isRecent: Boolean,
        isSelected: Boolean,
    ) : StoryItem(mediaItemId, mediaItemUuid) {
        /**
         * This is copied once from the constructor flag, and nothing here assigns it again.
         * Changing isImageSelected or isVideoSelected later does not update it, and isRecent
         * behaves the same way.
         */
        var isSelected: Boolean = isSelected
            private set

        /**
         * Subclasses supply path and creationDate straight from constructor parameters. origin and
         * thumbnail are derived from other fields.
         */
        abstract val path: String
        abstract val origin: String?
        abstract val creationDate: Long
        abstract val thumbnail: String

        /**
         * Represents an image item in the gallery.
         * @param externalId The external identifier, exposed as [origin].
         */
        data class ImageItem(
            val id: String,
            val externalId: String?,
            val size: Long,
            val thumb: String,
            val name: String,
            val uuid: String,
            val text: String = "",
            var width: Int = 0,
            var height: Int = 0,
            var isRecentItem: Boolean = false,
            var isImageSelected: Boolean = false,
            override val path: String,
            override val creationDate: Long,
            val modifiedDate: Long,
            val accessToken: String? = null,
        ) : MediaItem(
            mediaItemId = id,
            mediaItemUuid = uuid,
            isRecent = isRecentItem,
            isSelected = isImageSelected,
        ) {
            /**
             * This is read from externalId on each access, so copy(externalId = null) makes origin
             * null.
             */
            override val origin: String?
                get() = externalId
            /**
             * This always mirrors thumb, so there is only one stored thumbnail value.
             */
            override val thumbnail: String
                get() = thumb

        }

        /**
         * Represents a video item in the gallery.
         * @param externalId The external identifier, exposed as [origin].
         */
        data class VideoItem(
            val id: String,
            val externalId: String?,
            val size: Long,
            val thumb: String,
            val name: String,
            val duration: Long?,
            val uuid: String,
            val text: String = "",
            var width: Int = 0,
            var height: Int = 0,
            var isRecentItem: Boolean = false,
            val source: String,
            val bitrate: Int = 0,
            var isVideoSelected: Boolean = false,
            override val path: String,
            override val creationDate: Long,
            val modifiedDate: Long,
            val accessToken: String? = null,
        ) : MediaItem(
            mediaItemId = id,
            mediaItemUuid = uuid,
            isRecent = isRecentItem,
            isSelected = isVideoSelected,
        ) {
            /**
             * This mirrors the image rule: it is null whenever no external id is set.
             */
            override val origin: String?
                get() = externalId
            /**
             * Width, height and the selection vars take part in equals and hashCode. Changing them
             * while the item is a hash key breaks lookup.
             */
            override val thumbnail: String
                get() = thumb
        }

    }
}
