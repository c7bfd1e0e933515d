package app.video.callbacks

import androidx.compose.runtime.Composer
import com.beldarex.presentation.ui.base.view.TransformLiveData
import com.valrebex.create.presentation.video.fragments.VideoItemFragment
import kotlinx.coroutines.flow.Flow
import playback.playbackEvents
import player.ExoPlayerManager

class VideoItemBottomBar(private val fragment: VideoItemFragment) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        // Skips recomposition when the inputs are unchanged and skipping is allowed.
        if (changed and 0xb xor 2 == 0 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            f.b_2.j(TransformLiveData(fragment.viewModel.video, NotFallbackVideoPredicate), false, composer)
            // Remembers the player state flow across recompositions
            composer.startReplaceableGroup(-3687241)
            var playerStates = composer.rememberedValue()
            // The flow is built only on first composition, so later recompositions reuse it
            // instead of subscribing to playback events again.
            if (playerStates === Composer.Empty) {
                playerStates = PlayerStateFlow(fragment.exoPlayerManager.playbackEvents())
                composer.updateRememberedValue(playerStates)
            }
            composer.endReplaceableGroup()
            // Collects the player states, starting from IDLE until the first event arrives.
            a1.o0_2.i(playerStates as Flow<*>, ExoPlayerManager.State.IDLE, null, composer, 2)
        }
    }
}
