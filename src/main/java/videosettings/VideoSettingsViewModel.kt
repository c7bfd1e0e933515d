package videosettings

import androidx.datastore.preferences.protobuf.KoinExtensions
import androidx.lifecycle.SavedStateHandle
import app.publish2.PrivacyViewModel
import app.data.team.VideoRepository
import app.viewmodel.BaseViewModel2
import com.beldarex.presentation.ui.base.view.SingleLiveData
import com.valrebex.create.framework.domain.model.Video
import events.VideoEventDelegate
import qx.KoinComponent
import qx.inject
import xe.ComposableLambdaFactory

class VideoSettingsViewModel(
    val savedStateHandle: SavedStateHandle,
    val videoRepository: VideoRepository,
    val videoEventDelegate: VideoEventDelegate,
    val initialVideo: Video
) : BaseViewModel2(), KoinComponent {

    /**
     * Resolved lazily through Koin on first use, with the saved state, initial video and this
     * scope as parameters.
     */
    private val resolvedModel: PrivacyViewModel by inject {
        KoinExtensions.parametersOf(savedStateHandle, initialVideo, ComposableLambdaFactory.scopeOf(this))
    }

    val errorLiveData = SingleLiveData<VideoRepository.Failure>()
    /**
     * Reading this property forces resolvedModel to be injected when the view model is built.
     */
    val stateLiveData = resolvedModel.privaciesState

    val video: Video
        get() = savedStateHandle.get<Video>("KEY_VIDEO") ?: initialVideo

}
