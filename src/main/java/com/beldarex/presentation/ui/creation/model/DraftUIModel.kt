package com.beldarex.presentation.ui.creation.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A draft or saved video as the screens show it (Draft.toDraftUIModel), handed between screens as a Parcelable
 * (CreationActivity's EXTRA_CREATED_DRAFT, CreationResult). Only vsid is needed: a draft being created has no
 * thumbnail or server data yet.
 */
@Parcelize
data class DraftUIModel(
    var vsid: String,
    var thumb: String = "",
    var title: String = "",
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
    val views: Int = 0,
    val rate: Int? = null,
    val canConvertToStoryboard: Boolean = false,
    var hasWatermark: Boolean = false,
    val track: String = "",
    val canTweakTimeline: Boolean = false,
    val inCreatorTimeline: Boolean = false,
    val creator: String = "",
    val isLike: Boolean = false,
    val inCreatorAlbums: Boolean = false,
    val comments: Int = 0,
    val likes: Int = 0,
    val shareUrl: String = "",
    val instagramShare: Boolean = false,
    val showDuplicate: Boolean = false,
    val canDuplicate: Boolean = false,
    val planType: String = "",
    val uhash: String = "",
    val following: Boolean = false,
    val isPublic: Int? = null,
    val orientation: String? = null
) : Parcelable
