/*
 * Keeps the transcript list following playback. On each call with the current time, while the
 * player reports playing, it checks whether the item after index lies within the list viewport. If
 * it does not, it starts an animated scroll to that item in the given scope.
 */
package app.transcript.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.foundation.lazy.LazyListState
import app.player.ClipManager

class PlaybackHighlightListener(
    private val player: ClipManager,
    private val index: Int,
    private val transcript: LazyListState,
    private val scope: CoroutineScope,
) : (Int) -> Unit {
    override fun invoke(currentTime: Int) {
        if (player.isPlaying) {
            val nextIndex = index + 1
            val targetItem = transcript.layoutInfo.visibleItemsInfo.firstOrNull { it.index == nextIndex }

            val headerDisplayed = transcript.layoutInfo.viewportStartOffset
            val totalItemCount = transcript.layoutInfo.viewportEndOffset

            // The item's offset is shifted by currentTime before the range test. For example,
            // offset 40 at time 10 gives 50, which is inside a 0..800 viewport, so no scroll
            // starts.
            val isTargetVisible = targetItem?.let { it.offset + currentTime } in headerDisplayed..totalItemCount

            // Bring the next item into view when it is missing or outside the viewport.
            if (!isTargetVisible) {
                scope.launch {
                    transcript.animateScrollToItem(nextIndex)
                }
            }
        }
    }
}
