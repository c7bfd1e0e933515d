/*
 * Saves the view model's current video settings through the repository and reports the outcome. An
 * updated video goes to the video event delegate, and a failure's exception goes to errorLiveData.
 */
package videosettings

import com.beldarex.domain.util.Result
import com.beldarex.domain.util.getOrThrow
import com.valrebex.create.framework.domain.model.Video
import com.valrebex.create.framework.domain.model.VideoSettings

class UpdateVideoPrivacyCoroutine(
    private val vm: VideoSettingsViewModel
) {

    suspend fun update() {
        val video = vm.video
        val privacy = video.privacy
        // privacy is only sent when it differs from the initial video
        val settingChangesPayload = VideoSettings(
            video,
            name = video.name,
            privacy = if (vm.initialVideo.privacy == privacy) null else privacy
        )
        // The name is always sent, even when unchanged.
        val result = vm.videoRepository.updateSettings(settingChangesPayload)
        if (result.isSuccess) {
            val updatedVideo: Video = result.getOrThrow()
            vm.videoEventDelegate.post(updatedVideo)
        }
        if (result.isFailure) {
            // Setting value requires the main thread, so the scope running update must dispatch
            // there.
            vm.errorLiveData.value = (result as Result.Failure).exception
        }
    }

}
