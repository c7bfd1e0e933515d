/*
 * Parcelable rows for the music list: NoMusic holds only an id, while Music adds track details.
 */
package com.beldarex.presentation.ui.music.viewmodel

import android.os.Parcel
import android.os.Parcelable

import com.beldarex.domain.model.music.TrackState

import kotlinx.parcelize.Parcelize

sealed class TrackUIModel(open val id: String) : Parcelable {

    @Parcelize
    data class NoMusic(override val id: String) : TrackUIModel(id)

    /**
     * state and isSelected are var, so a Music can be changed in place, and both count in the
     * generated equals and hashCode.
     */
    @Parcelize
    data class Music(
        override val id: String,
        val hash: String?,
        val thumb: String,
        val artist: String,
        val url: String,
        val title: String,
        var state: TrackState = TrackState.IDLE,
        var isSelected: Boolean = false
    ) : TrackUIModel(id)
}
