/*
 * Returns a deferred storyboard update for a new soundtrack; nothing runs until the returned
 * function is invoked.
 */
package com.beldarex.presentation.ui.stage.viewmodel

import com.beldarex.domain.model.storyboard.StoryboardModel
import com.beldarex.domain.model.storyboard.changeSound
import com.beldarex.presentation.ui.music.viewmodel.TrackUIModel
import com.beldarex.presentation.ui.music.viewmodel.toDomain

internal fun StoryboardViewModel.changeSoundAction(track: TrackUIModel): () -> StoryboardModel {
    return {
        val audio = track.toDomain()
        // The flag is true when the converted audio has music and false for a no-music track.
        logSwitchAudioInSceneEvent(storyboard.id, !audio.noMusic)
        storyboard.changeSound(audio)
    }
}
