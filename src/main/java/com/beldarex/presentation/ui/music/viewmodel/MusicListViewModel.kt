/*
 * Keeps the displayed track list in LiveData and rewrites selection on it. onItemSelected marks
 * one track as selected and clears the rest, while updateTrack finds the matching entry by id and
 * copies the updated track's selection and state onto it.
 */
package com.beldarex.presentation.ui.music.viewmodel

import androidx.lifecycle.MutableLiveData
import com.beldarex.presentation.ui.base.viewmodel.BaseFragmentViewModel

abstract class MusicListViewModel() : BaseFragmentViewModel() {

    val music = MutableLiveData<List<TrackUIModel.Music>>()
    private val track: MutableLiveData<TrackUIModel.Music> = MutableLiveData()
    var startedLoading = false

    /**
     * The copy holds the same track objects, so clearing the flags also changes the list already
     * in LiveData. selectedTrack must be found by indexOf, otherwise removeAt receives -1 and
     * throws.
     */
    fun onItemSelected(selectedTrack: TrackUIModel.Music) {
        val music = mutableListOf<TrackUIModel.Music>()
        this.music.value?.let {
            music.addAll(it)
        }
        music.forEach {
            it.isSelected = false
        }
        val index = music.indexOf(selectedTrack)
        music.removeAt(index)
        selectedTrack.isSelected = true
        music.add(index, selectedTrack)
        this.music.value = music
    }

    fun updateTrack(updatedTrack: TrackUIModel.Music?) {
        val music = mutableListOf<TrackUIModel.Music>()
        this.music.value?.let {
            music.addAll(it)
        }
        if (updatedTrack == null) {
            music.forEach {
                it.isSelected = false
            }
        } else {
            val track = music.find {
                it.id == updatedTrack.id
            }
            track?.let {
                val index = music.indexOf(it)
                music[index].isSelected = updatedTrack.isSelected
                music[index].state = updatedTrack.state
            }
        }
    }

}
