package com.beldarex.presentation.ui.music.viewmodel

import com.beldarex.domain.repository.music.MusicRepository
import logging.AppLogger

class RecentMusicViewModel(private val musicRepo: MusicRepository) : MusicListViewModel() {

    fun loadRecentMusic() {
        // This flag is cleared right after withLoading returns, which may come before the load
        // finishes if the block runs asynchronously.
        startedLoading = true
        withLoading {
            // -1 clears any earlier error before a new attempt.
            errorMessage.value = -1
            musicRepo.loadRecentMusic()
                .onSuccess {
                    AppLogger.d("loadRecentMusic onSuccess: music = [$it]")
                    // Tracks with an empty url cannot be played, so they are dropped.
                    music.value = it.map { track -> track.toUI() }
                        .filter { track -> track.url.isNotEmpty() }
                }
                .onError { error ->
                    AppLogger.d("loadRecentMusic onError")
                    when (error) {
                        is MusicRepository.Error.ServerError -> errorMessage.value =
                            serverErrorMessageId
                        is MusicRepository.Error.NetworkError -> errorMessage.value =
                            networkErrorMessageId
                    }
                }
        }
        startedLoading = false
    }
}
