/*
 * Models one stored story media item, an image or video with path, thumbnail, size, dimensions,
 * timestamps and source, for Moshi JSON conversion. Equality, hashing and text output are written
 * by hand, and each covers all eighteen properties. isSelected, width and height are mutable yet
 * feed equals and hashCode, so changing them on an instance held in a hash set or used as a map
 * key can make it unfindable there.
 */
package com.beldarex.data.dao.entity

import com.squareup.moshi.JsonClass

/**
 * Moshi's code generator builds the adapter from the primary constructor; text, isSelected, width
 * and height take their defaults when absent from the JSON.
 */
@JsonClass(generateAdapter = true)
class StoryMediaStorageModel(
    val id: String,
    val path: String,
    val externalId: String?,
    val size: Long,
    val thumb: String,
    val name: String,
    val isVideo: Boolean,
    val uuid: String,
    val text: String = "",
    var isSelected: Boolean = false,
    var width: Int = 0,
    var height: Int = 0,
    val duration: Long?,
    val isRecent: Boolean,
    val accessToken: String?,
    val creationDate: Long,
    val modifiedDate: Long,
    val source: String
) {
    /**
     * Equal only when every property matches; nullable ones match when both are null, since
     * Kotlin's == is null-safe.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Null and objects of any other type fail here.
        if (other !is StoryMediaStorageModel) {
            return false
        }
        return id == other.id &&
                path == other.path &&
                externalId == other.externalId &&
                size == other.size &&
                thumb == other.thumb &&
                name == other.name &&
                isVideo == other.isVideo &&
                uuid == other.uuid &&
                text == other.text &&
                isSelected == other.isSelected &&
                width == other.width &&
                height == other.height &&
                duration == other.duration &&
                isRecent == other.isRecent &&
                accessToken == other.accessToken &&
                creationDate == other.creationDate &&
                modifiedDate == other.modifiedDate &&
                source == other.source
    }

    // Booleans contribute 1 or 0 to the hash.
    override fun hashCode(): Int {
        // Folds each property in with multiplier 31, letting Int overflow wrap; if id and path
        // hashed to 1 and 2, the next line gives 31*1+2 = 33.
        var result = id.hashCode()
        result = 31 * result + path.hashCode()
        // A null contributes 0, the same as a value whose hash is 0.
        result = 31 * result + (externalId?.hashCode() ?: 0)
        result = 31 * result + size.hashCode()
        result = 31 * result + thumb.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + (if (isVideo) 1 else 0)
        result = 31 * result + uuid.hashCode()
        result = 31 * result + text.hashCode()
        result = 31 * result + (if (isSelected) 1 else 0)
        result = 31 * result + width.hashCode()
        result = 31 * result + height.hashCode()
        result = 31 * result + (duration?.hashCode() ?: 0)
        result = 31 * result + (if (isRecent) 1 else 0)
        result = 31 * result + (accessToken?.hashCode() ?: 0)
        result = 31 * result + creationDate.hashCode()
        result = 31 * result + modifiedDate.hashCode()
        result = 31 * result + source.hashCode()
        return result
    }

    /**
     * Prints every property as name=value in declaration order; nulls print as null.
     */
    override fun toString(): String {
        return "StoryMediaStorageModel(id=$id, " +
                "path=$path, " +
                "externalId=$externalId, " +
                "size=$size, " +
                "thumb=$thumb, " +
                "name=$name, " +
                "isVideo=$isVideo, " +
                "uuid=$uuid, " +
                "text=$text, " +
                "isSelected=$isSelected, " +
                "width=$width, " +
                "height=$height, " +
                "duration=$duration, " +
                "isRecent=$isRecent, " +
                "accessToken=$accessToken, " +
                "creationDate=$creationDate, " +
                "modifiedDate=$modifiedDate, " +
                "source=$source)"
    }
}
