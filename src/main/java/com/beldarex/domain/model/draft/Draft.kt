/*
 * Holds one draft or saved-video record as a data class. Only vsid, thumb, title and hasWatermark
 * must be passed; every other field has a default. Two flags in the body classify the record by
 * comparing its status text against enum constant names when the object is built.
 */
package com.beldarex.domain.model.draft

/**
 * Equality, hashCode, toString and copy use only the constructor parameters, so the two flags
 * below are left out of them.
 */
data class Draft(
    var vsid: String,
    var thumb: String,
    var title: String,
    val hasWatermark: Boolean,
    var hash: String? = null,
    var status: String? = null,
    val thumbNpt: String? = null,
    val url: String? = null,
    val ornt: String? = null,
    val thumbExtraLarge: String? = null,
    val thumbPortrait: String? = null,
    val thumbListView: String? = null,
    val thumbLandscape: String? = null,
    val playThumb: String? = null,
    val isCreator: Boolean? = null,
    var date: String? = null,
    val videoProportion: Float? = null,
    var videoDirectUrl: String? = null,
    val landscape: Int? = null,
    val portrait: Int? = null,
    val square: Int? = null,
    var progress: Int = 0,
    var uploadingStatus: String = "",
    var vimeoId: String? = "",
    val views: Int? = 0,
    val rate: Int? = null,
    val canConvertToStoryboard: Boolean? = false,
    val track: String? = null,
    val canTweakTimeLine: Boolean? = false,
    val inCreatorTimeline: Boolean? = false,
    val creator: String? = null,
    val isLike: Boolean? = false,
    val inCreatorAlbums: Boolean? = false,
    val comments: Int? = 0,
    val likes: Int? = 0,
    val shareUrl: String? = null,
    val instagramShare: Boolean? = false,
    val showDuplicate: Boolean? = false,
    val canDuplicate: Boolean? = false,
    val planType: String? = null,
    val uhash: String? = null,
    val following: Boolean? = false,
    val isPublic: Int? = null
) {
    /**
     * Computed once at construction, so assigning status later leaves this flag stale, while
     * copy(status = ...) builds a new object that recomputes it; a null status gives false.
     */
    val isDraft: Boolean = status == DraftItemStatus.DRFT.name
    /**
     * Uses the same one-time comparison against DONE; since DRFT and DONE are different names, at
     * most one of the two flags is true.
     */
    val isSavedVideo: Boolean = status == DraftItemStatus.DONE.name
}
