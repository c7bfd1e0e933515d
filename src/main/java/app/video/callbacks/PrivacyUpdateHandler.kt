package app.video.callbacks

import com.valrebex.create.framework.domain.model.Privacy
import viewmodel.VideoSettingsViewModel

internal class PrivacyUpdateHandler(private val viewModel: VideoSettingsViewModel) : (Privacy) -> Unit {

    override fun invoke(privacy: Privacy) {
        // Publishes a copy with the new privacy, then pushes the updated video to the item list.
        viewModel.videoLiveData.value = viewModel.video.copy(privacy = privacy)
        viewModel.videoItemsUpdater.value.update(viewModel.video, true)
    }
}
