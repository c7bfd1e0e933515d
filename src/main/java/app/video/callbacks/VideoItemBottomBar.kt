package app.video.callbacks

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import com.beldarex.presentation.ui.base.view.TransformLiveData
import com.valrebex.create.presentation.video.fragments.VideoItemFragment
import app.player2.PlayerStateObserver
import app.video.player.VideoPlayer
import kotlinx.coroutines.flow.callbackFlow

/**
 * The overlay at the bottom of the player. It follows whether the video's edit session is no
 * fallback and the player's state; it draws nothing of its own.
 */
@Composable
internal fun VideoItemBottomBar(fragment: VideoItemFragment) {
    remember { TransformLiveData(fragment.viewModel.video, NotFallbackVideoPredicate) }.observeAsState(false)
    // The flow is built only on first composition, so later recompositions reuse it instead of
    // subscribing to playback events again.
    val playerStates = remember { PlayerStateFlow(callbackFlow { PlayerStateObserver(fragment.exoPlayerManager).observe(this) }) }
    // Collects the player states, starting from IDLE until the first event arrives.
    playerStates.collectAsState(VideoPlayer.PlaybackStatus.IDLE)
}
