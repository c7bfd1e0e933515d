package app.video.callbacks

import app.pts.main.LoadingStateLambda
import app.video.player.RetryController
import com.valrebex.create.presentation.video.fragments.VideoItemFragment

/** Reports each loading state of the player's source (connecting, retries) to analytics. */
internal class PlaybackStateObserver(private val fragment: VideoItemFragment) : (RetryController.RetryState) -> Unit {
    override fun invoke(state: RetryController.RetryState) {
        LoadingStateLambda(state, fragment.viewModel)()
    }
}
