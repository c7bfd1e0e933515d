/*
 * Opens the text input screen from the stage, after posting a task to the editor pager that stops
 * timeline playback.
 */
package com.beldarex.presentation.ui.stage.view

import androidx.viewpager2.widget.ViewPager2

import com.beldarex.presentation.R
import com.beldarex.presentation.ui.textstyle.view.TextInputFragment
import com.beldarex.presentation.util.views.findById

/**
 * Nav:
 * stageFragment -> textInputFragment
 */
internal class TextInputNavigation(private val fragment: StageFragment): Function1<Unit, Unit> {
    override fun invoke(p: Unit) {
        // The pause runs later from the pager's message queue, so TextInputFragment.show is called
        // before the timeline stops playing.
        fragment.findById<ViewPager2>(R.id.editor_view_pager).post {
            pauseTimelineNow(fragment)
        }

        TextInputFragment.show(fragment)
    }

    private fun pauseTimelineNow(fragment: StageFragment) {
        fragment.timeline.setIsPlaying(false)
    }
}
