/*
 * Moves the editor pager to a requested scene position. The move is posted to the pager as a
 * ScenePositionRunnable instead of running at once. A DetachRunnableRemover on the same pager
 * drops that runnable if the pager is detached before it runs.
 */
package com.beldarex.presentation.ui.scene.view

import androidx.viewpager2.widget.ViewPager2
import com.beldarex.presentation.R
import com.beldarex.presentation.ui.scene.viewmodel.ScenesEditorViewModel

class ScenePositionListener(val fragment: ScenesEditorFragment) : (ScenesEditorViewModel.ScenePosition) -> Unit {

    override fun invoke(scenePosition: ScenesEditorViewModel.ScenePosition) {
        fragment.run {
            val position = scenePosition.position
            val smoothScroll = scenePosition.smoothScroll

            val viewPager: ViewPager2 = requireView().findViewById(R.id.editor_view_pager)
            var runnable: Runnable = ScenePositionRunnable(this@ScenePositionListener, position, smoothScroll)
            // drop the pending runnable if the pager gets detached before it runs
            viewPager.addOnAttachStateChangeListener(DetachRunnableRemover(viewPager, true, viewPager, runnable))

            // Posting defers the move until the pager's queued work runs, after this call has
            // returned.
            viewPager.post(runnable)
        }
    }
}
