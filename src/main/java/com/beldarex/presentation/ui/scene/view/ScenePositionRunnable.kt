/*
 * Runs the deferred scene move by reading the pager's current item and then either reporting that
 * page as selected or scrolling the pager to the target.
 */
package com.beldarex.presentation.ui.scene.view

import androidx.viewpager2.widget.ViewPager2
import com.beldarex.presentation.R

class ScenePositionRunnable(private val listener: ScenePositionListener, private val position: Int, private val smoothScroll: Boolean) : Runnable {

    override fun run() {
        val currentItem =
                listener.fragment.requireView().findViewById<ViewPager2>(R.id.editor_view_pager).currentItem

        // When the pager already shows the target, pageSelected is called directly; otherwise the
        // pager scrolls there, smoothly if requested.
        if (position == currentItem) {
            listener.fragment.pageSelected(position)
        } else {
            listener.fragment.requireView().findViewById<ViewPager2>(R.id.editor_view_pager)
                .setCurrentItem(position, smoothScroll)
        }
    }
}
