package app.video.callbacks

import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import com.beldarex.presentation.ui.base.view.TransformLiveData
import com.valrebex.create.presentation.video.fragments.VideoItemFragment

/**
 * The overlay at the bottom of the player. It follows whether the video's edit session is no
 * fallback; it draws nothing of its own.
 */
@Composable
internal fun VideoItemBottomBar(fragment: VideoItemFragment) {
    remember { TransformLiveData(fragment.viewModel.video, NotFallbackVideoPredicate) }.observeAsState(false)
}
