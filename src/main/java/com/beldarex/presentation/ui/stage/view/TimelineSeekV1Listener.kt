/*
 * Handles timeline seek and trim callbacks for StageFragment. A seek posts the editor adapter's
 * seekTo onto the editor ViewPager2's message queue, while the view model's needle position and
 * split-disabled state update at once, before that posted seek runs. Trims go straight to the view
 * model.
 */
package com.beldarex.presentation.ui.stage.view

import androidx.viewpager2.widget.ViewPager2
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.timeline.view.StickerSeekTime
import com.beldarex.presentation.ui.timeline.view.TimelineSeekListener
import com.beldarex.presentation.util.views.findById

class TimelineSeekV1Listener(
    private val fragment: StageFragment
) : TimelineSeekListener {

    override fun onSeekChanged(
        currentTime: StickerSeekTime,
        isPlaying: Boolean,
        bubblesToDisplay: List<String>,
        duration: Float
    ) {
        // The copy lets the later posted seek see the bubbles as they are now, even if the
        // caller's list changes afterwards.
        val bubblesCopy = mutableListOf<String>().apply { addAll(bubblesToDisplay) }
        val currentSceneId = fragment.timeline.currentSceneId

        fragment.findById<ViewPager2>(R.id.editor_view_pager).post {
            // The scene id is read before posting, and if it was null the posted block returns
            // without seeking.
            seekEditorAdapter(fragment, currentTime, isPlaying, currentSceneId ?: return@post, bubblesCopy)
        }

        fragment.viewModel.apply {
            updateNeedleTimePosition(fragment.timeline.seekTime)
            handleSceneSplitDisabledState(duration)
        }
    }

    override fun onStickerTrimmed(bubbleId: String, newStartTime: Float, newEndTime: Float) =
        fragment.viewModel.trimSticker(bubbleId, newStartTime, newEndTime)

    override fun onTrimValuesChanged(
        startTime: Float,
        endTime: Float,
        absStart: Float,
        absEnd: Float
    ) = fragment.viewModel.trimElement(startTime, endTime, absStart, absEnd, fragment.context)

    companion object {

        private fun seekEditorAdapter(
            fragment: StageFragment,
            currentTime: StickerSeekTime,
            isPlaying: Boolean,
            currentSceneId: String,
            bubblesCopy: MutableList<String>
        ) = fragment.editorAdapter.seekTo(currentTime, isPlaying, currentSceneId, bubblesCopy)
    }
}
