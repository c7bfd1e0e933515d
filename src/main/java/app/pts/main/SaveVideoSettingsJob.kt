/*
 * Sends the edited name and privacy of the view model's video to the repository and reports the
 * outcome back through the same view model. Each field that still matches the video the screen
 * opened with becomes null. On success, the returned video is posted as an event before the result
 * is stored in saveResultLiveData.
 */
package app.pts.main

import com.beldarex.domain.util.Result
import com.valrebex.create.framework.domain.model.VideoSettings
import com.vimeocreate.videoeditor.moviemaker.R
import app.data.team.VideoRepository

class SaveVideoSettingsJob(private val viewModel: VideoPrivacyViewModel) {

    suspend fun run() {
        with(viewModel) {
            val videoInteractor: VideoRepository = this.videoInteractor

            val video = getVideo()
            val initialVideo = this.initialVideo

            // a blank name falls back to the default title
            val newName = video.name.takeIf { it.isBlank().not() }
                ?: stringProvider.getString(R.string.untitled)

            // only values that changed since the screen was opened are sent
            val nameToSave = newName.takeIf { initialVideo.name != it }
            // Privacy follows the same rule as the name, so a video that opened as UNLISTED and is
            // still UNLISTED sends null here.
            val privacyToSave = video.privacy.takeIf { initialVideo.privacy != it }

            val videoSettings = VideoSettings(
                video = video,
                name = nameToSave,
                privacy = privacyToSave,
            )

            // Suspends until the repository answers. run is launched from viewModelScope, so this
            // waits off the caller's stack.
            val result = videoInteractor.updateSettings(videoSettings)

            if (result is Result.Success) {
                videoEventDelegate.post(result.value)
            }

            // Both success and failure are stored here, so observers of saveResultLiveData always
            // get an outcome for each save.
            saveResultLiveData.value = result
        }
    }
}
