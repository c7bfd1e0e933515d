/*
 * Holds the video being edited in a SavedStateHandle and falls back to the video it was created
 * with. Privacy changes are saved through UpdateVideoPrivacyCoroutine. Privacy options come from a
 * PrivacyViewModel that Koin resolves, and save errors reach errorLiveData.
 */
package videosettings

import androidx.lifecycle.SavedStateHandle
import app.publish2.PrivacyViewModel
import app.data.team.VideoRepository
import app.viewmodel.BaseViewModel2
import com.beldarex.presentation.ui.base.view.SingleLiveData
import com.valrebex.create.framework.domain.model.Privacy
import com.valrebex.create.framework.domain.model.Video
import events.VideoEventDelegate
import androidx.lifecycle.viewModelScope
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class VideoSettingsViewModel(
    val savedStateHandle: SavedStateHandle,
    val videoRepository: VideoRepository,
    val videoEventDelegate: VideoEventDelegate,
    val initialVideo: Video
) : BaseViewModel2(), KoinComponent {

    /**
     * Resolved lazily on first use, with this view model's saved state, initial video and scope as
     * parameters.
     */
    private val resolvedModel: PrivacyViewModel by inject {
        parametersOf(savedStateHandle, initialVideo, viewModelScope)
    }

    val errorLiveData = SingleLiveData<Throwable>()
    internal val stateLiveData = resolvedModel.privaciesState

    val video: Video
        get() = savedStateHandle.get<Video>("KEY_VIDEO") ?: initialVideo

    /**
     * Keeps the chosen privacy on the video and saves it; the outcome reaches the video event
     * delegate or errorLiveData.
     */
    fun updatePrivacy(privacy: Privacy) {
        // This must be written before the coroutine starts, because update reads vm.video to build
        // its payload.
        savedStateHandle["KEY_VIDEO"] = video.copy(privacy = privacy)
        launchInViewModelScope { UpdateVideoPrivacyCoroutine(this@VideoSettingsViewModel).update() }
    }
}
