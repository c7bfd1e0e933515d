package com.beldarex.presentation.ui.music.viewmodel

import androidx.lifecycle.MutableLiveData
import com.beldarex.domain.repository.music.MusicRepository
import logging.AppLogger

class RecommendedMusicViewModel(private val musicRepo: MusicRepository) : MusicListViewModel() {

    val noMusicId = MutableLiveData<String>()

    /**
     * Loads tracks recommended for the style, along with the id that stands for the "no music"
     * choice.
     */
    fun loadRecommendedMusic(styleId: String) {
        startedLoading = true
        withLoading {
            // -1 clears any earlier error before a new attempt.
            errorMessage.value = -1
            musicRepo.loadRecommendedMusic(styleId)
                .onSuccess {
                    AppLogger.d("loadRecommendedMusic onSuccess: music = [$it]")
                    music.value = it.tracks.map { track -> track.toUI() }
                    // Stored as text so it can be compared with the string ids of tracks.
                    noMusicId.value = it.noMusicId.toString()
                }
                .onError { error ->
                    AppLogger.d("loadRecommendedMusic onError")
                    when (error) {
                        is MusicRepository.Error.ServerError -> errorMessage.value =
                            serverErrorMessageId
                        is MusicRepository.Error.NetworkError -> errorMessage.value =
                            networkErrorMessageId
                    }
                }
            // Cleared inside the loading block, after the result has been handled.
            startedLoading = false
        }
    }
}
