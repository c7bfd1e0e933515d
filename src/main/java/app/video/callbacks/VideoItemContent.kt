package app.video.callbacks

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import com.beldarex.presentation.ui.base.view.TransformLiveData
import com.valrebex.create.presentation.video.fragments.VideoItemFragment
import editor.ui.VideoActions

/**
 * The video screen's actions bar (share, save, edit, more). Only a video whose edit session is no
 * fallback can be edited; every click goes to [VideoActionHandler].
 */
@Composable
internal fun VideoItemContent(fragment: VideoItemFragment) {
    val editable by remember { TransformLiveData(fragment.viewModel.video, NotFallbackVideoFilter) }.observeAsState(false)
    VideoActions(editable, VideoActionHandler(fragment))
}
